/*
 * One alternate-buses entry: source and destination with their ids, a journey date with separate
 * day and month texts, a bus count text, a cheapest fare and an offer text. All ten fields are
 * getter-only Strings, so from Java code they can only be filled reflectively or by
 * deserialization, and the fare must be parsed before any comparison.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AlternateBusesDataModel implements Serializable {

  private String busesCountTxt;
  private String cheapestFare;
  private String day;
  private String destination;
  private String destinationId;
  private String journeyDate;
  private String month;
  private String offerTxt;
  private String source;
  private String sourceId;

  public String getBusesCountTxt() {
    return busesCountTxt;
  }

  public String getCheapestFare() {
    return cheapestFare;
  }

  public String getDay() {
    return day;
  }

  public String getDestination() {
    return destination;
  }

  public String getDestinationId() {
    return destinationId;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getMonth() {
    return month;
  }

  public String getOfferTxt() {
    return offerTxt;
  }

  public String getSource() {
    return source;
  }

  public String getSourceId() {
    return sourceId;
  }
}
