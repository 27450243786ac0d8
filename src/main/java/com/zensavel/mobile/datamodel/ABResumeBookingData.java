/*
 * Carries one booking's details as strings: source and destination ids and names, journey date and
 * time, service key and number, operator id and name, route, bus type, the isRtc text, user id,
 * orderIdAtSeatBlock and booking date. The 16-argument constructor sets them once, and from then
 * on getters only read them. The deep-link map is the one field with a setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.HashMap;

public class ABResumeBookingData implements Serializable {

  private String bookingDate;
  private String busType;
  /**
   * This map is not a constructor parameter, so it stays null until its setter runs. The getter
   * hands back the stored map itself, so edits made by a caller change this object.
   */
  private HashMap<String, String> deepLinkClevertapHashMap;
  private String destinationId;
  private String destinationName;
  private String jDate;
  private String jTime;
  private String operatorId;
  private String operatorName;
  private String orderIdAtSeatBlock;
  private String route;
  private String serviceKey;
  private String serviceNo;
  private String sourceId;
  private String sourceName;
  /**
   * The value is held as text, so isRtc() returns a String to compare rather than a boolean to
   * test.
   */
  private String isRtc;
  private String userId;

  public ABResumeBookingData() {
  }

  /**
   * The parameters put ids before names and end with orderIdAtSeatBlock and then bookingDate,
   * which differs from the field order. Every argument is a String, so a swapped pair still
   * compiles.
   */
  public ABResumeBookingData(String sourceId, String destinationId, String sourceName, String destinationName, String jDate,
      String jTime, String serviceKey, String operatorName, String operatorId, String route, String busType, String serviceNo,
      String isRtc, String userId, String orderIdAtSeatBlock, String bookingDate) {
    this.sourceId = sourceId;
    this.destinationId = destinationId;
    this.sourceName = sourceName;
    this.destinationName = destinationName;
    this.jDate = jDate;
    this.jTime = jTime;
    this.serviceKey = serviceKey;
    this.operatorName = operatorName;
    this.operatorId = operatorId;
    this.route = route;
    this.busType = busType;
    this.serviceNo = serviceNo;
    this.isRtc = isRtc;
    this.userId = userId;
    this.orderIdAtSeatBlock = orderIdAtSeatBlock;
    this.bookingDate = bookingDate;
  }

  public String getBookingDate() {
    return bookingDate;
  }

  public String getBusType() {
    return busType;
  }

  public HashMap<String, String> getDeepLinkClevertapHashMap() {
    return deepLinkClevertapHashMap;
  }

  public void setDeepLinkClevertapHashMap(HashMap<String, String> deepLinkClevertapHashMap) {
    this.deepLinkClevertapHashMap = deepLinkClevertapHashMap;
  }

  public String getDestinationId() {
    return destinationId;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public String getJDate() {
    return jDate;
  }

  public String getJTime() {
    return jTime;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public String getOrderIdAtSeatBlock() {
    return orderIdAtSeatBlock;
  }

  public String getRoute() {
    return route;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public String getServiceNo() {
    return serviceNo;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getSourceName() {
    return sourceName;
  }

  public String isRtc() {
    return isRtc;
  }

  public String getUserId() {
    return userId;
  }
}
