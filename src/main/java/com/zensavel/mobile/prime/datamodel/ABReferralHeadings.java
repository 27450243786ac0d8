package com.zensavel.mobile.prime.datamodel;

import java.io.Serializable;

public class ABReferralHeadings implements Serializable {

  private String heading;

  public String getHeading() {
    return heading;
  }
}
