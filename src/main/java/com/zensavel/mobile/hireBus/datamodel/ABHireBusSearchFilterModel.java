package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusSearchFilterModel implements Serializable {

  private boolean amenitiesSelected;
  private boolean busMakeSelected;
  private String filterId;
  private String filterName;
  private String filterStatus;
  private String filterType;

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
