package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusBusMakeFilterModel implements Serializable {

  private String busMake;
  private String busMakeId;

  public String getBusMake() {
    return busMake;
  }

  public String getBusMakeId() {
    return busMakeId;
  }
}
