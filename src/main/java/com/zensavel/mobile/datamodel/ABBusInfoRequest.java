/*
 * Collects six String parameters, api, jdate, prd, safetyImgMapID, serviceKey and
 * travelPartnerKey, through plain setters, so a caller can fill them in any order. No field is
 * required or checked here. Anything not set stays null, and that includes jdate, whose date
 * format is not enforced.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBusInfoRequest implements Serializable {

  private String api;
  private String jdate;
  private String prd;
  private String safetyImgMapID;
  private String serviceKey;
  private String travelPartnerKey;

  public String getApi() {
    return api;
  }

  public void setApi(String api) {
    this.api = api;
  }

  public String getJdate() {
    return jdate;
  }

  public void setJdate(String jdate) {
    this.jdate = jdate;
  }

  public String getPrd() {
    return prd;
  }

  public void setPrd(String prd) {
    this.prd = prd;
  }

  public String getSafetyImgMapID() {
    return safetyImgMapID;
  }

  public void setSafetyImgMapID(String safetyImgMapID) {
    this.safetyImgMapID = safetyImgMapID;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  public String getTravelPartnerKey() {
    return travelPartnerKey;
  }

  public void setTravelPartnerKey(String travelPartnerKey) {
    this.travelPartnerKey = travelPartnerKey;
  }
}
