/*
 * Pairs a lastUpdated string with a nested Location holding latitude and longitude.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBusTrackTrackingModel implements Serializable {

  private String lastUpdated;
  private Location location;

  public String getLastUpdated() {
    return lastUpdated;
  }

  public Location getLocation() {
    return location;
  }

  /**
   * The coordinates are primitive doubles, so a missing value reads as 0.0 and cannot be told
   * apart from a real zero.
   */
  public static class Location implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
      return latitude;
    }

    public double getLongitude() {
      return longitude;
    }
  }
}
