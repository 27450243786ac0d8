/*
 * Record of one chosen filter: id, display text, type and list position. No setters exist, so it
 * does not change after construction.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSelectedFilterModel implements Serializable {

  private String filterDisplay;
  private String filterId;
  private String filterType;
  private int filterPosition;

  public ABSelectedFilterModel() {
  }

  /**
   * Arguments come as id, display, type, position, which differs from the field order. The
   * no-argument constructor leaves the Strings null and the position at 0.
   */
  public ABSelectedFilterModel(String filterId, String filterDisplay, String filterType, int filterPosition) {
    this.filterId = filterId;
    this.filterDisplay = filterDisplay;
    this.filterType = filterType;
    this.filterPosition = filterPosition;
  }

  public String getFilterDisplay() {
    return filterDisplay;
  }

  public String getFilterId() {
    return filterId;
  }

  public String getFilterType() {
    return filterType;
  }

  public int getFilterPosition() {
    return filterPosition;
  }
}
