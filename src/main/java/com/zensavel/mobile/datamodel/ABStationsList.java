/*
 * Reply carrying a status String and a list of ABStation items, with getters only and no setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABStationsList implements Serializable {

  private List<ABStation> stationsList;
  private String status;

  public List<ABStation> getStationsList() {
    return stationsList;
  }

  public String getStatus() {
    return status;
  }
}
