/*
 * Filter entry of the hire-bus search. The id, name, status, type and both selected flags can be
 * set; the name, amid and image fields have getters only. The selected flags have no getters here.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusSearchFilterModel implements Serializable {

  private boolean amenitiesSelected;
  private boolean busMakeSelected;
  private String filterId;
  private String filterName;
  /**
   * Compared as text: the search screen sends only entries equal to "true", so null or any other
   * value counts as not chosen.
   */
  private String filterStatus;
  private String filterType;
  private String name;
  private String amid;
  private String image;

  public String getName() {
    return name;
  }

  public String getAmid() {
    return amid;
  }

  public String getImage() {
    return image;
  }

  public String getFilterId() {
    return filterId;
  }

  public String getFilterName() {
    return filterName;
  }

  public String getFilterStatus() {
    return filterStatus;
  }

  public void setAmenitiesSelected(boolean amenitiesSelected) {
    this.amenitiesSelected = amenitiesSelected;
  }

  public void setBusMakeSelected(boolean busMakeSelected) {
    this.busMakeSelected = busMakeSelected;
  }

  public void setFilterId(String filterId) {
    this.filterId = filterId;
  }

  public void setFilterName(String filterName) {
    this.filterName = filterName;
  }

  public void setFilterStatus(String filterStatus) {
    this.filterStatus = filterStatus;
  }

  public void setFilterType(String filterType) {
    this.filterType = filterType;
  }
}
