package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ReferralConfigDataModel implements Serializable {

  private String referralPageHeader;

  public String getReferralPageHeader() {
    return referralPageHeader;
  }
}
