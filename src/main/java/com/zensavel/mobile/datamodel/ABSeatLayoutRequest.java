/*
 * Request for a seat layout, filled field by field through setters. Of its eleven String fields,
 * only isSingleLady can be read back from Java code.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSeatLayoutRequest implements Serializable {

  /**
   * No constructor sets any field, so a field the caller never sets stays null.
   */
  private String api;
  private String destinationId;
  /**
   * This flag and the next two are held as text, not as boolean. Whatever string the caller passes
   * is kept exactly as given, with no check that it is a valid flag value.
   */
  private String isCatCardChecked;
  private String isReturnJourney;
  private String isSingleLady;
  private String jdate;
  private String onward_api;
  private String operatorId;
  private String prd;
  private String serviceKey;
  private String sourceId;

  public void setApi(String api) {
    this.api = api;
  }

  public void setDestinationId(String destinationId) {
    this.destinationId = destinationId;
  }

  public void setIsCatCardChecked(String isCatCardChecked) {
    this.isCatCardChecked = isCatCardChecked;
  }

  public void setIsReturnJourney(String isReturnJourney) {
    this.isReturnJourney = isReturnJourney;
  }

  public String getIsSingleLady() {
    return isSingleLady;
  }

  public void setIsSingleLady(String isSingleLady) {
    this.isSingleLady = isSingleLady;
  }

  public void setJdate(String jdate) {
    this.jdate = jdate;
  }

  public void setOnward_api(String onward_api) {
    this.onward_api = onward_api;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  public void setPrd(String prd) {
    this.prd = prd;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
}
