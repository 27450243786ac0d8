package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBusTrackServiceModel implements Serializable {

  private String driverNumber;

  public String getDriverNumber() {
    return driverNumber;
  }
}
