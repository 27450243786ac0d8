/*
 * Serializable snapshot of a booking in progress: coupon state, payment eligibility flags, the
 * order id from seat blocking, passenger list, search bundle and a Calendar marking when the timer
 * ends. Some fields have only getters, so deserialization fills them. Others have setters: the
 * seat-block order id, timer end, two eligibility flags, search bundle and a String-to-String map.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ABQuickBooking implements Serializable {

  private String couponCode;
  /**
   * The map is stored by reference, and getDeepLinkClevertapHashMap hands back the same HashMap,
   * so edits by any reader show up for all.
   */
  private HashMap<String, String> deepLinkClevertapHashMap;
  private String isCouponApplied;
  private String isCredEligible;
  private String lazyPayEligible;
  private String olaPostEligible;
  private String orderIdAtSeatBlock;
  private ArrayList<ABPassengerInfo> passengerDetailsList;
  /**
   * Calendar is mutable and kept by reference, so calling add or set on the value getTimerEnd
   * returns moves the stored end time too.
   */
  private Calendar timerEnd;
  private ABSearchBundle searchBundle;

  public String getCouponCode() {
    return couponCode;
  }

  public HashMap<String, String> getDeepLinkClevertapHashMap() {
    return deepLinkClevertapHashMap;
  }

  public void setDeepLinkClevertapHashMap(HashMap<String, String> deepLinkClevertapHashMap) {
    this.deepLinkClevertapHashMap = deepLinkClevertapHashMap;
  }

  public String getIsCouponApplied() {
    return isCouponApplied;
  }

  public String getIsCredEligible() {
    return isCredEligible;
  }

  public String getLazyPayEligible() {
    return lazyPayEligible;
  }

  public String getOlaPostEligible() {
    return olaPostEligible;
  }

  public String getOrderIdAtSeatBlock() {
    return orderIdAtSeatBlock;
  }

  public ArrayList<ABPassengerInfo> getPassengerDetailsList() {
    return passengerDetailsList;
  }

  public Calendar getTimerEnd() {
    return timerEnd;
  }

  public void setLazyPayEligible(String lazyPayEligible) {
    this.lazyPayEligible = lazyPayEligible;
  }

  public void setOlaPostEligible(String olaPostEligible) {
    this.olaPostEligible = olaPostEligible;
  }

  public void setOrderIdAtSeatBlock(String orderIdAtSeatBlock) {
    this.orderIdAtSeatBlock = orderIdAtSeatBlock;
  }

  public void setTimerEnd(Calendar timerEnd) {
    this.timerEnd = timerEnd;
  }

  public ABSearchBundle getSearchBundle() {
    return searchBundle;
  }

  public void setSearchBundle(ABSearchBundle searchBundle) {
    this.searchBundle = searchBundle;
  }
}
