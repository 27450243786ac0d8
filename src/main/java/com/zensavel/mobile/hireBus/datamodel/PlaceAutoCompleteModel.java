/*
 * Place suggestion holding a station name that is set only through the constructor; the hire-bus
 * watcher matches typed text against it.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class PlaceAutoCompleteModel implements Serializable {

  private String stationName;

  public PlaceAutoCompleteModel() {
  }

  public PlaceAutoCompleteModel(String stationName) {
    this.stationName = stationName;
  }

  public String getStationName() {
    return stationName;
  }
}
