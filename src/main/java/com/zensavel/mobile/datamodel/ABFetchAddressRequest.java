/*
 * Carries a latitude and longitude pair for an address lookup.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFetchAddressRequest implements Serializable {

  private double lat;
  private double lon;

  public ABFetchAddressRequest() {
  }

  /**
   * Sets both coordinates at once; for example, (1.5, 2.5) gives getLat 1.5 and getLon 2.5. The
   * no-argument form leaves both at 0.0.
   */
  public ABFetchAddressRequest(double lat, double lon) {
    this.lat = lat;
    this.lon = lon;
  }

  public double getLat() {
    return lat;
  }

  public double getLon() {
    return lon;
  }
}
