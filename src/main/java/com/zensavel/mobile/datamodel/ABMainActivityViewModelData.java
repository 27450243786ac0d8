/*
 * Mutable holder for the values handed to a screen at launch: hire-bus and general search objects,
 * station code, key and name for each end of a trip, an Android Bundle, and String and boolean
 * flags recording which page or flow led there. Each member is a plain getter or setter over one
 * field, with no checks and no copying. A caller that sets a bundle or search object therefore
 * shares that same instance with every later reader. Unlike the other types in this package it is
 * not Serializable, so it cannot pass through Java serialization as a whole.
 */
package com.zensavel.mobile.datamodel;

import android.os.Bundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;

public class ABMainActivityViewModelData {

  private ABHireBusSearchBundle abHireBusSearchBundle;
  private ABSearchData abSearchData;
  private ABSearchBundle abSearchDataBundle;
  /**
   * Boolean flags such as this start false and String flags start null, so a reader cannot tell an
   * unset boolean from an explicit false.
   */
  private boolean bookNowFromSavedCardsPage;
  /**
   * The Android Bundle is kept by reference, so changes made to it after setBundle are seen by
   * every caller of getBundle.
   */
  private Bundle bundle;
  private String confirmation;
  private String failure;
  /**
   * Held as text, not a boolean: isFromHotel returns this String as stored, so callers compare its
   * contents, and null means it was never set.
   */
  private String fromHotel;
  private boolean fromHotelCancelPage;
  private boolean fromPrimeSuccess;
  /**
   * Each end of the trip keeps three separate strings: code, key and name. Nothing ties them
   * together, so a caller changing one end should set all three or stale values remain.
   */
  private String fromStationCode;
  private String fromStationKey;
  private String fromStationName;
  private boolean navigateToChat;
  private String originSource;
  private String toStationCode;
  private String toStationKey;
  private String toStationName;
  private String welcomeScreen;
  /**
   * These two String flags keep their snake_case names, and their accessors are
   * is_from_hirebus/set_from_hirebus and is_from_train/set_from_train. Tools that follow the
   * JavaBeans getX/setX convention will not pair them as properties.
   */
  private String is_from_hirebus;
  private String is_from_train;

  public ABHireBusSearchBundle getAbHireBusSearchBundle() {
    return abHireBusSearchBundle;
  }

  public void setAbHireBusSearchBundle(ABHireBusSearchBundle abHireBusSearchBundle) {
    this.abHireBusSearchBundle = abHireBusSearchBundle;
  }

  public ABSearchData getAbSearchData() {
    return abSearchData;
  }

  public void setAbSearchData(ABSearchData abSearchData) {
    this.abSearchData = abSearchData;
  }

  public ABSearchBundle getAbSearchDataBundle() {
    return abSearchDataBundle;
  }

  public void setAbSearchDataBundle(ABSearchBundle abSearchDataBundle) {
    this.abSearchDataBundle = abSearchDataBundle;
  }

  public boolean getBookNowFromSavedCardsPage() {
    return bookNowFromSavedCardsPage;
  }

  public void setBookNowFromSavedCardsPage(boolean bookNowFromSavedCardsPage) {
    this.bookNowFromSavedCardsPage = bookNowFromSavedCardsPage;
  }

  public Bundle getBundle() {
    return bundle;
  }

  public void setBundle(Bundle bundle) {
    this.bundle = bundle;
  }

  public String getConfirmation() {
    return confirmation;
  }

  public void setConfirmation(String confirmation) {
    this.confirmation = confirmation;
  }

  public String getFailure() {
    return failure;
  }

  public void setFailure(String failure) {
    this.failure = failure;
  }

  public String isFromHotel() {
    return fromHotel;
  }

  public void setFromHotel(String fromHotel) {
    this.fromHotel = fromHotel;
  }

  public boolean getFromHotelCancelPage() {
    return fromHotelCancelPage;
  }

  public void setFromHotelCancelPage(boolean fromHotelCancelPage) {
    this.fromHotelCancelPage = fromHotelCancelPage;
  }

  public boolean isFromPrimeSuccess() {
    return fromPrimeSuccess;
  }

  public void setFromPrimeSuccess(boolean fromPrimeSuccess) {
    this.fromPrimeSuccess = fromPrimeSuccess;
  }

  public String getFromStationCode() {
    return fromStationCode;
  }

  public void setFromStationCode(String fromStationCode) {
    this.fromStationCode = fromStationCode;
  }

  public String getFromStationKey() {
    return fromStationKey;
  }

  public void setFromStationKey(String fromStationKey) {
    this.fromStationKey = fromStationKey;
  }

  public String getFromStationName() {
    return fromStationName;
  }

  public void setFromStationName(String fromStationName) {
    this.fromStationName = fromStationName;
  }

  public boolean getNavigateToChat() {
    return navigateToChat;
  }

  public void setNavigateToChat(boolean navigateToChat) {
    this.navigateToChat = navigateToChat;
  }

  public String getOriginSource() {
    return originSource;
  }

  public void setOriginSource(String originSource) {
    this.originSource = originSource;
  }

  public String getToStationCode() {
    return toStationCode;
  }

  public void setToStationCode(String toStationCode) {
    this.toStationCode = toStationCode;
  }

  public String getToStationKey() {
    return toStationKey;
  }

  public void setToStationKey(String toStationKey) {
    this.toStationKey = toStationKey;
  }

  public String getToStationName() {
    return toStationName;
  }

  public void setToStationName(String toStationName) {
    this.toStationName = toStationName;
  }

  public String getWelcomeScreen() {
    return welcomeScreen;
  }

  public void setWelcomeScreen(String welcomeScreen) {
    this.welcomeScreen = welcomeScreen;
  }

  public String is_from_hirebus() {
    return is_from_hirebus;
  }

  public void set_from_hirebus(String value) {
    this.is_from_hirebus = value;
  }

  public String is_from_train() {
    return is_from_train;
  }

  public void set_from_train(String value) {
    this.is_from_train = value;
  }
}
