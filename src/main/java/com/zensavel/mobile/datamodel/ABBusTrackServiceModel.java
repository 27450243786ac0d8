/*
 * Holds one tracked service's details as read-only strings: driver name and number, source,
 * destination, start and end times, duration, service number, journey date and vehicle number.
 * Nothing here relates these values to each other. Duration is stored text rather than a value
 * derived from startTime and endTime, and no time is parsed.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBusTrackServiceModel implements Serializable {

  private String driverNumber;
  private String source;
  private String destination;
  private String startTime;
  private String duration;
  private String endTime;
  private String serviceNo;
  private String journeyDate;
  private String driverName;
  private String vehicleNumber;

  public String getDriverNumber() {
    return driverNumber;
  }

  public String getSource() {
    return source;
  }

  public String getDestination() {
    return destination;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getDuration() {
    return duration;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getServiceNo() {
    return serviceNo;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getDriverName() {
    return driverName;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }
}
