/*
 * Read-only referral settings: the page header, the menu title and enableReferral. enableReferral
 * is a String, so callers compare its text rather than test a boolean.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ReferralConfigDataModel implements Serializable {

  private String referralPageHeader;
  private String enableReferral;
  private String menuReferTitle;

  public String getReferralPageHeader() {
    return referralPageHeader;
  }

  public String getEnableReferral() {
    return enableReferral;
  }

  public String getMenuReferTitle() {
    return menuReferTitle;
  }
}
