/*
 * Serializable record of one notification or offer banner: title and subtitle, description, coupon
 * values, image and animation links, validity dates and several String flags. Every field is a
 * String that starts null and is filled through its setter. Nothing parses or checks the dates,
 * the priority or the flags, so callers must convert them. Getters exist for only some of the
 * fields, so the rest can be read back only through serialization of the whole object.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABNotification implements Serializable {

  private String bannerType;
  private String coupon;
  private String couponCode;
  private String defaultApplyCoupon;
  private String description;
  /**
   * expDate and validFrom are kept as unparsed text in whatever format was set, and no method here
   * compares them with the current time.
   */
  private String expDate;
  private String imageUrl;
  private String imageUrlNew;
  private String isHome;
  /**
   * isHome and isPrime are held as text, not booleans. A comparison against an expected string
   * decides them, and null means never set.
   */
  private String isPrime;
  private String lottie;
  private String lottieUrl;
  private String notificationId;
  private String notificationType;
  private String offerIcon;
  private String offerType;
  private String passengerInfoFlag;
  /**
   * Priority stays a String, so sorting notifications by it compares text unless the caller parses
   * it first; as text, "10" sorts before "9".
   */
  private String priority;
  private String subTitle;
  private String title;
  private String validFrom;

  public String getBannerType() {
    return bannerType;
  }

  public void setBannerType(String bannerType) {
    this.bannerType = bannerType;
  }

  public void setCoupon(String coupon) {
    this.coupon = coupon;
  }

  public void setCouponCode(String couponCode) {
    this.couponCode = couponCode;
  }

  public void setDefaultApplyCoupon(String defaultApplyCoupon) {
    this.defaultApplyCoupon = defaultApplyCoupon;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExpDate(String expDate) {
    this.expDate = expDate;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setImageUrlNew(String imageUrlNew) {
    this.imageUrlNew = imageUrlNew;
  }

  public String getIsHome() {
    return isHome;
  }

  public void setIsHome(String isHome) {
    this.isHome = isHome;
  }

  public String getIsPrime() {
    return isPrime;
  }

  public void setIsPrime(String isPrime) {
    this.isPrime = isPrime;
  }

  public void setLottie(String lottie) {
    this.lottie = lottie;
  }

  public void setLottieUrl(String lottieUrl) {
    this.lottieUrl = lottieUrl;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setNotificationType(String notificationType) {
    this.notificationType = notificationType;
  }

  public void setOfferIcon(String offerIcon) {
    this.offerIcon = offerIcon;
  }

  public String getOfferType() {
    return offerType;
  }

  public void setOfferType(String offerType) {
    this.offerType = offerType;
  }

  public void setPassengerInfoFlag(String passengerInfoFlag) {
    this.passengerInfoFlag = passengerInfoFlag;
  }

  public String getPriority() {
    return priority;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setValidFrom(String validFrom) {
    this.validFrom = validFrom;
  }

  public String getTitle() {
    return title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getDescription() {
    return description;
  }

  public String getCouponCode() {
    return couponCode;
  }

  public String getValidFrom() {
    return validFrom;
  }

  public String getExpDate() {
    return expDate;
  }
}
