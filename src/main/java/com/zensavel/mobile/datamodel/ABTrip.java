/*
 * Sugar ORM record for one booked trip, so each instance can be saved as a table row under the id
 * SugarRecord provides. It holds booking references, route and boarding details, a dropping time,
 * the dpLatLong text, a total amount and a type, all as Strings. Twelve fields have setters.
 * api_id, order_ref_no, pnr and rating_ids have getters only, so from Java code they can only be
 * filled reflectively or by deserialization. ABTripDetail extends this class and inherits all of
 * these fields.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABTrip extends SugarRecord implements Serializable {

  private String api_id;
  private String boardingPlace;
  private String boardingTime;
  private String destination;
  /**
   * Held as one String. Nothing here splits it into numbers, so a reader must parse it itself.
   */
  private String dpLatLong;
  private String droppingDateTime;
  private String journeyDate;
  private String landmark;
  private String order_id;
  private String order_ref_no;
  private String pnr;
  private String rating_ids;
  private String source;
  private String ticketNo;
  /**
   * The amount is text, for example "499.00", so it must be parsed before any sum or comparison.
   */
  private String totalAmount;
  private String type;

  /**
   * Sugar ORM builds records through a no-argument constructor, so this constructor must stay.
   */
  public ABTrip() {
  }

  public String getApi_id() {
    return api_id;
  }

  public String getBoardingPlace() {
    return boardingPlace;
  }

  public String getBoardingTime() {
    return boardingTime;
  }

  public String getDestination() {
    return destination;
  }

  public String getDpLatLong() {
    return dpLatLong;
  }

  public String getDroppingDateTime() {
    return droppingDateTime;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getLandmark() {
    return landmark;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getOrder_ref_no() {
    return order_ref_no;
  }

  public String getPnr() {
    return pnr;
  }

  public String getRating_ids() {
    return rating_ids;
  }

  public String getSource() {
    return source;
  }

  public String getTicketNo() {
    return ticketNo;
  }

  public String getTotalAmount() {
    return totalAmount;
  }

  public String getType() {
    return type;
  }

  public void setTicketNo(String ticketNo) {
    this.ticketNo = ticketNo;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }

  public void setBoardingPlace(String boardingPlace) {
    this.boardingPlace = boardingPlace;
  }

  public void setBoardingTime(String boardingTime) {
    this.boardingTime = boardingTime;
  }

  public void setLandmark(String landmark) {
    this.landmark = landmark;
  }

  public void setDroppingDateTime(String droppingDateTime) {
    this.droppingDateTime = droppingDateTime;
  }

  public void setDpLatLong(String dpLatLong) {
    this.dpLatLong = dpLatLong;
  }

  public void setTotalAmount(String totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }
}
