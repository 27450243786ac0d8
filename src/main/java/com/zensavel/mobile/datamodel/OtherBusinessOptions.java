/*
 * Read-only holder for one business option: id, title, enabled flag, landing and trips URLs. It
 * has no setters, so its fields keep whatever the object was filled with.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class OtherBusinessOptions implements Serializable {

  private int id;
  private String isSDKFlow;
  private String landingUrl;
  private String title;
  private boolean isEnable;
  private String tripsUrl;

  public int getId() {
    return id;
  }

  public String getIsSDKFlow() {
    return isSDKFlow;
  }

  public String getLandingUrl() {
    return landingUrl;
  }

  public String getTitle() {
    return title;
  }

  public boolean isEnable() {
    return isEnable;
  }

  public String getTripsUrl() {
    return tripsUrl;
  }
}
