/*
 * Carries one booked ticket's details: journey date, boarding and dropping times and landmarks,
 * fare, operator name and PNR, seats, layout, trip type, share text, a feedback token, passengers
 * and an optional slot-info object. Values are kept as received, mostly strings, with getters
 * only, so nothing is parsed or checked here.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTicket implements Serializable {

  /**
   * Only pnr carries a naming annotation, so under Gson's default naming the other fields bind to
   * JSON keys spelled exactly like the field names, underscores and capitals included.
   */
  private String boarding_At;
  /**
   * Date-times and the fare are raw strings; any parsing or formatting is left to the reader.
   */
  private String boardingDateTime;
  private String downloadTicket;
  /**
   * One string that holds the coordinates together; splitting it into latitude and longitude is
   * left to callers.
   */
  private String dpLatLong;
  private String droppingDateTime;
  private String droppingLandmark;
  private String fare;
  private String feedbackToken;
  private String journeyDate;
  private String landmark;
  private String layouttype;
  private String operator_Name;
  private String operator_PNR;
  /**
   * Null when the reply has no passenger list; otherwise one entry per passenger.
   */
  private ArrayList<ABCancelPassengerDetails> passengerdetails;
  /**
   * Reading JSON accepts either "pnr" or "PNR" for this field, while writing JSON uses "pnr".
   */
  @com.google.gson.annotations.SerializedName(value = "pnr", alternate = {"PNR"})
  private String pnr;
  private String selectedSeats;
  private String service_Number;
  private String shareWhatsappText;
  private String to;
  private String tripType;
  /**
   * Nested object that stays null when the reply has no such section.
   */
  private TTDDarshanSlotInfo ttdDharshanSlotInfo;

  public String getBoarding_At() {
    return boarding_At;
  }

  public String getBoardingDateTime() {
    return boardingDateTime;
  }

  public String getDownloadTicket() {
    return downloadTicket;
  }

  public String getDpLatLong() {
    return dpLatLong;
  }

  public String getDroppingDateTime() {
    return droppingDateTime;
  }

  public String getDroppingLandmark() {
    return droppingLandmark;
  }

  public String getFare() {
    return fare;
  }

  public String getFeedbackToken() {
    return feedbackToken;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getLandmark() {
    return landmark;
  }

  public String getLayouttype() {
    return layouttype;
  }

  public String getOperator_Name() {
    return operator_Name;
  }

  public String getOperator_PNR() {
    return operator_PNR;
  }

  public ArrayList<ABCancelPassengerDetails> getPassengerdetails() {
    return passengerdetails;
  }

  public String getPnr() {
    return pnr;
  }

  public String getSelectedSeats() {
    return selectedSeats;
  }

  public String getService_Number() {
    return service_Number;
  }

  public String getShareWhatsappText() {
    return shareWhatsappText;
  }

  public String getTo() {
    return to;
  }

  public String getTripType() {
    return tripType;
  }

  public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
    return ttdDharshanSlotInfo;
  }
}
