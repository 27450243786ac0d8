package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTripDetail implements Serializable {

  private String type;

  public String getType() {
    return type;
  }
}
