package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class CrossSellUiModel {

  private ArrayList<AlternateBusesDataModel> alternateBuses;
  private ArrayList<AlternateDatesDataModel> alternateDates;
  private ArrayList<AlternateFlightsDataModel> alternateFlights;
  private String appbarJourneyDate;
  private String calendarHeaderText;
  private String calendarSubHeaderText;
  private String destinationName;
  private boolean isToShowAlternateBuses;
  private boolean isToShowAlternateDates;
  private boolean isToShowAlternateFlights;
  private String journeyDate;
  private String noResultJourneyDate;
  private String sourceName;
  private CharSequence spannableTextData;

  public ArrayList<AlternateBusesDataModel> getAlternateBuses() {
    return alternateBuses;
  }

  public ArrayList<AlternateDatesDataModel> getAlternateDates() {
    return alternateDates;
  }

  public ArrayList<AlternateFlightsDataModel> getAlternateFlights() {
    return alternateFlights;
  }

  public String getAppbarJourneyDate() {
    return appbarJourneyDate;
  }

  public String getCalendarHeaderText() {
    return calendarHeaderText;
  }

  public String getCalendarSubHeaderText() {
    return calendarSubHeaderText;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

  public boolean isToShowAlternateBuses() {
    return isToShowAlternateBuses;
  }

  public boolean isToShowAlternateDates() {
    return isToShowAlternateDates;
  }

  public boolean isToShowAlternateFlights() {
    return isToShowAlternateFlights;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }

  public String getNoResultJourneyDate() {
    return noResultJourneyDate;
  }

  public String getSourceName() {
    return sourceName;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public CharSequence getSpannableTextData() {
    return spannableTextData;
  }
}
