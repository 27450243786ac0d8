/*
 * Bundles the state of a confirmation screen into one holder: Android dialogs, an animation, a
 * view, a Bundle, a Context, a notification builder and manager, a ticket File, a
 * GetTicketResponse, several link strings and flags. Most members come in getter and setter pairs,
 * so a screen writes state once and reads it back later from one shared place instead of keeping
 * separate fields. Reference fields start null, booleans false and ints 0 until they are set.
 */
package com.zensavel.mobile.datamodel;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import androidx.core.app.NotificationCompat;
import java.io.File;

/**
 * Unlike the other models in this package, it does not implement Serializable. It also holds
 * runtime objects such as views, dialogs and a Context, so it cannot be passed through a Bundle or
 * Intent as a Serializable extra.
 */
public class ABConfirmationActivityUIModel {

  /**
   * alertDialog and singleAlertDialog are separate slots, so setting one neither replaces nor
   * dismisses the other.
   */
  private AlertDialog alertDialog;
  private Animation animSlideUp;
  private boolean backClicked;
  private String bannerLink;
  private View bottom_arrow;
  private Bundle bundle;
  private String chatDeeplink;
  private boolean error;
  private GetTicketResponse getTicketResponse;
  private int id;
  private boolean isInsuranceShown;
  private boolean isPlayStoreRatingSubmitted;
  /**
   * The Context set here is kept by reference for as long as this holder is reachable.
   */
  private Context mContext;
  private NotificationCompat.Builder mNotification;
  private NotificationManager mNotificationManager;
  /**
   * A public field that callers read and write directly, with no accessor. It starts at 0 and
   * keeps whatever value was last assigned.
   */
  public int NOTIFICATION_ID;
  private String returnBoardingPoint;
  private String returnDroppingName;
  private String searchDataLink;
  private AlertDialog singleAlertDialog;
  private File ticket;

  public AlertDialog getAlertDialog() {
    return alertDialog;
  }

  public void setAlertDialog(AlertDialog alertDialog) {
    this.alertDialog = alertDialog;
  }

  public Animation getAnimSlideUp() {
    return animSlideUp;
  }

  public void setAnimSlideUp(Animation animSlideUp) {
    this.animSlideUp = animSlideUp;
  }

  public boolean getBackClicked() {
    return backClicked;
  }

  public void setBackClicked(boolean backClicked) {
    this.backClicked = backClicked;
  }

  public String getBannerLink() {
    return bannerLink;
  }

  public void setBannerLink(String bannerLink) {
    this.bannerLink = bannerLink;
  }

  public View getBottom_arrow() {
    return bottom_arrow;
  }

  public Bundle getBundle() {
    return bundle;
  }

  public void setBundle(Bundle bundle) {
    this.bundle = bundle;
  }

  public String getChatDeeplink() {
    return chatDeeplink;
  }

  public void setChatDeeplink(String chatDeeplink) {
    this.chatDeeplink = chatDeeplink;
  }

  public boolean getError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  public GetTicketResponse getGetTicketResponse() {
    return getTicketResponse;
  }

  /**
   * Stores the response reference without copying, so a change made through it is seen by every
   * reader of this holder.
   */
  public void setGetTicketResponse(GetTicketResponse getTicketResponse) {
    this.getTicketResponse = getTicketResponse;
  }

  public int getId() {
    return id;
  }

  public boolean isInsuranceShown() {
    return isInsuranceShown;
  }

  public boolean isPlayStoreRatingSubmitted() {
    return isPlayStoreRatingSubmitted;
  }

  /**
   * The setter drops the is prefix of the field name, so the pair is isPlayStoreRatingSubmitted
   * and setPlayStoreRatingSubmitted.
   */
  public void setPlayStoreRatingSubmitted(boolean isPlayStoreRatingSubmitted) {
    this.isPlayStoreRatingSubmitted = isPlayStoreRatingSubmitted;
  }

  public Context getMContext() {
    return mContext;
  }

  public void setMContext(Context mContext) {
    this.mContext = mContext;
  }

  public NotificationCompat.Builder getMNotification() {
    return mNotification;
  }

  public void setMNotification(NotificationCompat.Builder mNotification) {
    this.mNotification = mNotification;
  }

  public NotificationManager getMNotificationManager() {
    return mNotificationManager;
  }

  public void setMNotificationManager(NotificationManager mNotificationManager) {
    this.mNotificationManager = mNotificationManager;
  }

  public String getReturnBoardingPoint() {
    return returnBoardingPoint;
  }

  public void setReturnBoardingPoint(String returnBoardingPoint) {
    this.returnBoardingPoint = returnBoardingPoint;
  }

  public String getReturnDroppingName() {
    return returnDroppingName;
  }

  public void setReturnDroppingName(String returnDroppingName) {
    this.returnDroppingName = returnDroppingName;
  }

  public String getSearchDataLink() {
    return searchDataLink;
  }

  public void setSearchDataLink(String searchDataLink) {
    this.searchDataLink = searchDataLink;
  }

  public AlertDialog getSingleAlertDialog() {
    return singleAlertDialog;
  }

  public void setSingleAlertDialog(AlertDialog singleAlertDialog) {
    this.singleAlertDialog = singleAlertDialog;
  }

  public File getTicket() {
    return ticket;
  }

  /**
   * Holds only the File reference; nothing here creates, reads or deletes the file on disk.
   */
  public void setTicket(File ticket) {
    this.ticket = ticket;
  }
}
