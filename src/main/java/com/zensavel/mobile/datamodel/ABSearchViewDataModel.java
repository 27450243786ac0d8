/*
 * Serializable holder for a search's from route name, to route name and date text. Each is a plain
 * String stored without parsing or checks.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSearchViewDataModel implements Serializable {

  private String fromRouteName;
  private String jDateText;
  private String toRouteName;

  public ABSearchViewDataModel() {
  }

  /**
   * Sets only the date text; both route names stay null until their own setters are called.
   */
  public ABSearchViewDataModel(String jDateText) {
    this.jDateText = jDateText;
  }

  public String getFromRouteName() {
    return fromRouteName;
  }

  public String getJDateText() {
    return jDateText;
  }

  public void setJDateText(String jDateText) {
    this.jDateText = jDateText;
  }

  public String getToRouteName() {
    return toRouteName;
  }

  public void setFromRouteName(String fromRouteName) {
    this.fromRouteName = fromRouteName;
  }

  public void setToRouteName(String toRouteName) {
    this.toRouteName = toRouteName;
  }
}
