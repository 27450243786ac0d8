/*
 * One offer stored as a Sugar ORM record: extending SugarRecord lets each instance be saved to and
 * loaded from the app's SQLite database, with one column per field plus the id SugarRecord adds.
 * All 21 fields are Strings with getters only, so values arrive through an ORM load or through
 * deserialization, never through a setter. Because it also implements Serializable, the same
 * object can be passed between components.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABOffers extends SugarRecord implements Serializable {

  private String bannerType;
  private String coupon;
  private String couponCode;
  private String defaultApplyCoupon;
  private String description;
  private String expDate;
  private String imageUrl;
  private String imageUrlNew;
  private String isHome;
  /**
   * isLottie and the other is-prefixed fields hold text flags, not booleans, and come back exactly
   * as stored in their columns.
   */
  private String isLottie;
  private String isPrime;
  private String lottieUrl;
  private String notificationId;
  private String notificationType;
  private String offerIcon;
  private String offerType;
  private String passengerInfoFlag;
  private String priority;
  private String subTitle;
  private String title;
  private String validFrom;

  public String getBannerType() {
    return bannerType;
  }

  public String getCoupon() {
    return coupon;
  }

  public String getCouponCode() {
    return couponCode;
  }

  public String getDefaultApplyCoupon() {
    return defaultApplyCoupon;
  }

  public String getDescription() {
    return description;
  }

  public String getExpDate() {
    return expDate;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getImageUrlNew() {
    return imageUrlNew;
  }

  public String getIsHome() {
    return isHome;
  }

  public String getIsLottie() {
    return isLottie;
  }

  public String getIsPrime() {
    return isPrime;
  }

  public String getLottieUrl() {
    return lottieUrl;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public String getNotificationType() {
    return notificationType;
  }

  public String getOfferIcon() {
    return offerIcon;
  }

  public String getOfferType() {
    return offerType;
  }

  public String getPassengerInfoFlag() {
    return passengerInfoFlag;
  }

  public String getPriority() {
    return priority;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getTitle() {
    return title;
  }

  public String getValidFrom() {
    return validFrom;
  }
}
