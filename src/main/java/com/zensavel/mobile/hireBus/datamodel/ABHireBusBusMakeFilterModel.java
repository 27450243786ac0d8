/*
 * Bus make entry: the name and id are read-only here, and only the selected flag can be set;
 * nothing in this class reads the flag back.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusBusMakeFilterModel implements Serializable {

  private String busMake;
  private String busMakeId;
  private boolean busMakeSelected;

  public String getBusMake() {
    return busMake;
  }

  public String getBusMakeId() {
    return busMakeId;
  }

  public void setBusMakeSelected(boolean busMakeSelected) {
    this.busMakeSelected = busMakeSelected;
  }
}
