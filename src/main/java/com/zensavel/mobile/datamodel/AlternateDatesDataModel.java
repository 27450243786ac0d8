/*
 * Holds one alternative journey date as a plain string, with no format check on either get or set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AlternateDatesDataModel implements Serializable {

  private String journeyDate;

  public String getJourneyDate() {
    return journeyDate;
  }

  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }
}
