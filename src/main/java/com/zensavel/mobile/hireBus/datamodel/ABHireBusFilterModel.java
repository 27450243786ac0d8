/*
 * Filter reply holding amenities as search-filter entries and bus makes in their own type; either
 * list is null if never set.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABHireBusFilterModel implements Serializable {

  private List<ABHireBusSearchFilterModel> amenitiesFilterList;
  private List<ABHireBusBusMakeFilterModel> busMakeFilterList;

  public List<ABHireBusSearchFilterModel> getAmenitiesFilterList() {
    return amenitiesFilterList;
  }

  public List<ABHireBusBusMakeFilterModel> getBusMakeFilterList() {
    return busMakeFilterList;
  }
}
