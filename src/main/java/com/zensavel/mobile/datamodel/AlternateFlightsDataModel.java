/*
 * Describes one alternative flight by source id, destination id, journey date and cheapest fare,
 * all kept as strings; there are no setters, so the values stay as they were filled.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AlternateFlightsDataModel implements Serializable {

  private String destinationId;
  private String journeyDate;
  private String sourceId;
  private String cheapestFare;

  public String getDestinationId() {
    return destinationId;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getCheapestFare() {
    return cheapestFare;
  }
}
