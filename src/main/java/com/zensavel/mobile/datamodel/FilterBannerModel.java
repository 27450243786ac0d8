/*
 * A banner-style filter entry with a name, operator name, filter type, banner filter and small
 * image.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class FilterBannerModel implements Serializable {

  private String bannerFilter;
  private String filterType;
  private String name;
  private String operatorName;
  /**
   * selected is the only field with a setter, so toggling selection is the one change supported
   * after the model is filled; it starts false.
   */
  private boolean selected;
  private String smallImage;

  public String getBannerFilter() {
    return bannerFilter;
  }

  public String getFilterType() {
    return filterType;
  }

  public String getName() {
    return name;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getSmallImage() {
    return smallImage;
  }
}
