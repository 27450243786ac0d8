/*
 * A Serializable holder for a Prime or referral response. It has fourteen private fields, each
 * read through a getter, and none is set inside the class. Serializing fails on any non-null field
 * whose type is not Serializable, which applies to ReferralStats and ABReferralHeadings.
 */
package com.zensavel.mobile.prime.datamodel;

import com.zensavel.mobile.datamodel.ABLoginResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class ABPrimeFeaturesRespnse implements Serializable {

  private String banner;
  private ArrayList<ABReferralHeadings> headings;
  private String hiwDetailBanner;
  /**
   * Kept as text, not a boolean.
   */
  private String isNewUser;
  private String key;
  private String message;
  private String mobile;
  private ABLoginResponse.ReferralStats referralStats;
  private String shareTitle;
  private String status;
  private String planTitle;
  /**
   * Text; parse it before doing arithmetic.
   */
  private String amount;
  private ArrayList<String> benefits;
  private String orderId;

  public String getBanner() {
    return banner;
  }

  /**
   * Returns the stored list itself, so a caller's changes alter this object.
   */
  public ArrayList<ABReferralHeadings> getHeadings() {
    return headings;
  }

  public String getHiwDetailBanner() {
    return hiwDetailBanner;
  }

  public String getIsNewUser() {
    return isNewUser;
  }

  public String getKey() {
    return key;
  }

  public String getMessage() {
    return message;
  }

  public String getMobile() {
    return mobile;
  }

  public ABLoginResponse.ReferralStats getReferralStats() {
    return referralStats;
  }

  public String getShareTitle() {
    return shareTitle;
  }

  public String getStatus() {
    return status;
  }

  public String getPlanTitle() {
    return planTitle;
  }

  public String getAmount() {
    return amount;
  }

  public ArrayList<String> getBenefits() {
    return benefits;
  }

  public String getOrderId() {
    return orderId;
  }
}
