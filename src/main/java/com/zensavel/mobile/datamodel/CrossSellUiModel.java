/*
 * Gathers what a screen shows for a search with no result: route names, several date strings,
 * calendar header texts, prebuilt styled text, and three lists of alternatives (buses, dates,
 * flights), each with its own show flag. Unlike most models in this package it is not
 * Serializable, so it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class CrossSellUiModel {

  /**
   * Each setter stores the caller's list itself rather than a copy, and the getter returns that
   * same list, so later edits by any holder are seen by all.
   */
  private ArrayList<AlternateBusesDataModel> alternateBuses;
  private ArrayList<AlternateDatesDataModel> alternateDates;
  private ArrayList<AlternateFlightsDataModel> alternateFlights;
  /**
   * appbarJourneyDate, journeyDate and noResultJourneyDate are three separate strings; setting one
   * never updates the others.
   */
  private String appbarJourneyDate;
  private String calendarHeaderText;
  private String calendarSubHeaderText;
  private String destinationName;
  /**
   * The show flags are set apart from the lists and start false, so nothing is flagged for display
   * until a setter turns it on, whatever each list holds.
   */
  private boolean isToShowAlternateBuses;
  private boolean isToShowAlternateDates;
  private boolean isToShowAlternateFlights;
  private String journeyDate;
  private String noResultJourneyDate;
  private String sourceName;
  /**
   * Entries stay CharSequence, so text built with spans keeps its styling; calling toString on an
   * entry would drop the spans.
   */
  private ArrayList<CharSequence> spannableTextData;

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

  public ArrayList<CharSequence> getSpannableTextData() {
    return spannableTextData;
  }

  public void setSpannableTextData(ArrayList<CharSequence> spannableTextData) {
    this.spannableTextData = spannableTextData;
  }

  public void setAlternateBuses(ArrayList<AlternateBusesDataModel> alternateBuses) {
    this.alternateBuses = alternateBuses;
  }

  public void setAlternateDates(ArrayList<AlternateDatesDataModel> alternateDates) {
    this.alternateDates = alternateDates;
  }

  public void setAlternateFlights(ArrayList<AlternateFlightsDataModel> alternateFlights) {
    this.alternateFlights = alternateFlights;
  }

  public void setAppbarJourneyDate(String appbarJourneyDate) {
    this.appbarJourneyDate = appbarJourneyDate;
  }

  public void setCalendarHeaderText(String calendarHeaderText) {
    this.calendarHeaderText = calendarHeaderText;
  }

  public void setCalendarSubHeaderText(String calendarSubHeaderText) {
    this.calendarSubHeaderText = calendarSubHeaderText;
  }

  /**
   * The setters drop the "is" prefix: setToShowAlternateBuses writes isToShowAlternateBuses, which
   * is read back through isToShowAlternateBuses().
   */
  public void setToShowAlternateBuses(boolean toShowAlternateBuses) {
    isToShowAlternateBuses = toShowAlternateBuses;
  }

  public void setToShowAlternateDates(boolean toShowAlternateDates) {
    isToShowAlternateDates = toShowAlternateDates;
  }

  public void setToShowAlternateFlights(boolean toShowAlternateFlights) {
    isToShowAlternateFlights = toShowAlternateFlights;
  }

  public void setNoResultJourneyDate(String noResultJourneyDate) {
    this.noResultJourneyDate = noResultJourneyDate;
  }
}
