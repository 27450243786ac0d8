package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class OtherBusinessOptions implements Serializable {

  private int id;
  private String isSDKFlow;
  private String landingUrl;

  public int getId() {
    return id;
  }

  public String getIsSDKFlow() {
    return isSDKFlow;
  }

  public String getLandingUrl() {
    return landingUrl;
  }
}
