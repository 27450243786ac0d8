/*
 * Built by the search screen on submit and read back from an intent extra to refill the form. The
 * setters keep the lists they are given rather than copies, so the screen passes its own copies.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/** One hire-bus search: places (stops in order), dates "yyyy-MM-dd" and the chosen filters. */
public class ABHireBusSearchBundle implements Serializable {

  private String source;
  private String destination;
  /**
   * Starts empty rather than null, though setWayPoints can still store null.
   */
  private ArrayList<String> wayPoints = new ArrayList<>();
  private String journeyDate;
  private String returnDate;
  /**
   * Holds only the chosen filters; it has a setter but no getter in this class.
   */
  private ArrayList<ABHireBusSearchFilterModel> filters = new ArrayList<>();

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public ArrayList<String> getWayPoints() {
    return wayPoints;
  }

  public void setWayPoints(ArrayList<String> wayPoints) {
    this.wayPoints = wayPoints;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }

  public String getReturnDate() {
    return returnDate;
  }

  public void setReturnDate(String returnDate) {
    this.returnDate = returnDate;
  }

  public void setFilters(ArrayList<ABHireBusSearchFilterModel> filters) {
    this.filters = filters;
  }
}
