package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredFaqHeading implements Serializable {

  private String filterId;
  private boolean selected;

  public String getFilterId() {
    return filterId;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
