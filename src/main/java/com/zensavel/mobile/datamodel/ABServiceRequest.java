/*
 * Carries the parameters of one request as plain strings: route ids and names, journey date,
 * filters, device and account identifiers, cross-sell flags and fare totals. It has getters and
 * setters and no checks. Three pairs of near-identical fields (sourceid/sourceID,
 * destinationid/destionationID, jdate/jDate) are separate storage, so writing one leaves the other
 * unchanged, and what a reader sees depends on which getter it calls. imei and version are
 * transient and are left out of Java serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABServiceRequest implements Serializable {

  private String sourceid;
  private String destinationid;
  private String jdate;
  private String filters;
  /**
   * Being transient, imei and version are not written by Java serialization, so a deserialised
   * copy has both null even when the constructor set them.
   */
  private transient String imei;
  private transient String version;
  private String prd;
  private String deviceToken;
  private String onwardBoardingPointId;
  private String onwardDroppingPointId;
  private String onwardOperatorId;
  private String sourceName;
  private String destinationName;
  /**
   * These flags are strings, not booleans; this class keeps whatever text it is given.
   */
  private String isFromAlternateDateCrossSell;
  private String isFromAlternateRouteCrossSell;
  private String isFromAlternateFlightCrossSell;
  private String isReturnJourney;
  /**
   * jDate, sourceID and destionationID are distinct from jdate, sourceid and destinationid above;
   * the constructors fill only the lower-case trio.
   */
  private String jDate;
  private String sourceID;
  private String destionationID;
  private String pushToken;
  private String accountID;
  private String cleverTapUserId;
  private String key;
  private String operatorID;
  private String serviceKey;
  private String travelPartnerKey;
  private String stateCode;
  private String controlGroup;
  private String api;
  /**
   * Fare totals are kept as text; no arithmetic or format check is done here.
   */
  private String totalBaseFare;
  private String totalFare;
  private String destId;

  /**
   * Leaves every field null, to be filled through the setters.
   */
  public ABServiceRequest() {
  }

  /**
   * Sets the eight core fields; onward ids, names and every other field stay null.
   */
  public ABServiceRequest(String sourceid, String destinationid, String jdate, String filters, String imei, String version, String prd, String deviceToken) {
    this.sourceid = sourceid;
    this.destinationid = destinationid;
    this.jdate = jdate;
    this.filters = filters;
    this.imei = imei;
    this.version = version;
    this.prd = prd;
    this.deviceToken = deviceToken;
  }

  /**
   * Same as the eight-argument form plus the onward boarding and dropping point ids. It repeats
   * the assignments instead of delegating, so a field added to one constructor is not picked up by
   * the other.
   */
  public ABServiceRequest(String sourceid, String destinationid, String jdate, String filters, String imei, String version, String prd, String deviceToken, String onwardBoardingPointId, String onwardDroppingPointId) {
    this.sourceid = sourceid;
    this.destinationid = destinationid;
    this.jdate = jdate;
    this.filters = filters;
    this.imei = imei;
    this.version = version;
    this.prd = prd;
    this.deviceToken = deviceToken;
    this.onwardBoardingPointId = onwardBoardingPointId;
    this.onwardDroppingPointId = onwardDroppingPointId;
  }

  public String getDestId() {
    return destId;
  }

  public void setDestId(String destId) {
    this.destId = destId;
  }

  public String getApi() {
    return api;
  }

  public void setApi(String api) {
    this.api = api;
  }

  public String getAccountID() {
    return accountID;
  }

  public void setAccountID(String accountID) {
    this.accountID = accountID;
  }

  public String getCleverTapUserId() {
    return cleverTapUserId;
  }

  public void setCleverTapUserId(String cleverTapUserId) {
    this.cleverTapUserId = cleverTapUserId;
  }

  public String getControlGroup() {
    return controlGroup;
  }

  public void setControlGroup(String controlGroup) {
    this.controlGroup = controlGroup;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

  public String getDestinationid() {
    return destinationid;
  }

  /**
   * Both setDestinationId and setDestinationid write destinationid; neither touches
   * destionationID.
   */
  public void setDestinationId(String destinationid) {
    this.destinationid = destinationid;
  }

  public void setDestinationid(String destinationid) {
    this.destinationid = destinationid;
  }

  /**
   * Reads the separately stored destionationID, which only setDestionationID assigns.
   */
  public String getDestionationID() {
    return destionationID;
  }

  public void setDestionationID(String destionationID) {
    this.destionationID = destionationID;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public String getFilters() {
    return filters;
  }

  public void setFilters(String filters) {
    this.filters = filters;
  }

  /**
   * Returns null after deserialization, since imei is transient.
   */
  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getIsFromAlternateDateCrossSell() {
    return isFromAlternateDateCrossSell;
  }

  public void setIsFromAlternateDateCrossSell(String isFromAlternateDateCrossSell) {
    this.isFromAlternateDateCrossSell = isFromAlternateDateCrossSell;
  }

  public String getIsFromAlternateFlightCrossSell() {
    return isFromAlternateFlightCrossSell;
  }

  public void setIsFromAlternateFlightCrossSell(String isFromAlternateFlightCrossSell) {
    this.isFromAlternateFlightCrossSell = isFromAlternateFlightCrossSell;
  }

  public String getIsFromAlternateRouteCrossSell() {
    return isFromAlternateRouteCrossSell;
  }

  public void setIsFromAlternateRouteCrossSell(String isFromAlternateRouteCrossSell) {
    this.isFromAlternateRouteCrossSell = isFromAlternateRouteCrossSell;
  }

  public String getIsReturnJourney() {
    return isReturnJourney;
  }

  public void setIsReturnJourney(String isReturnJourney) {
    this.isReturnJourney = isReturnJourney;
  }

  public String getJdate() {
    return jdate;
  }

  public void setJdate(String jdate) {
    this.jdate = jdate;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getOnwardBoardingPointId() {
    return onwardBoardingPointId;
  }

  public void setOnwardBoardingPointId(String onwardBoardingPointId) {
    this.onwardBoardingPointId = onwardBoardingPointId;
  }

  public String getOnwardDroppingPointId() {
    return onwardDroppingPointId;
  }

  public void setOnwardDroppingPointId(String onwardDroppingPointId) {
    this.onwardDroppingPointId = onwardDroppingPointId;
  }

  public String getOnwardOperatorId() {
    return onwardOperatorId;
  }

  public void setOnwardOperatorId(String onwardOperatorId) {
    this.onwardOperatorId = onwardOperatorId;
  }

  public String getOperatorID() {
    return operatorID;
  }

  public void setOperatorID(String operatorID) {
    this.operatorID = operatorID;
  }

  public String getPrd() {
    return prd;
  }

  public void setPrd(String prd) {
    this.prd = prd;
  }

  public String getPushToken() {
    return pushToken;
  }

  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  /**
   * Reads sourceID, not the sourceid that the constructors fill and getSourceid returns.
   */
  public String getSourceID() {
    return sourceID;
  }

  public void setSourceID(String sourceID) {
    this.sourceID = sourceID;
  }

  public String getSourceName() {
    return sourceName;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public String getSourceid() {
    return sourceid;
  }

  /**
   * Same effect as setSourceid below: both write sourceid.
   */
  public void setSourceId(String sourceid) {
    this.sourceid = sourceid;
  }

  public void setSourceid(String sourceid) {
    this.sourceid = sourceid;
  }

  public String getStateCode() {
    return stateCode;
  }

  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public String getTotalBaseFare() {
    return totalBaseFare;
  }

  public void setTotalBaseFare(String totalBaseFare) {
    this.totalBaseFare = totalBaseFare;
  }

  public String getTotalFare() {
    return totalFare;
  }

  public void setTotalFare(String totalFare) {
    this.totalFare = totalFare;
  }

  public String getTravelPartnerKey() {
    return travelPartnerKey;
  }

  public void setTravelPartnerKey(String travelPartnerKey) {
    this.travelPartnerKey = travelPartnerKey;
  }

  /**
   * Transient like imei, so this returns null after a serialization round trip.
   */
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Reads jDate, which only setjDate assigns; getJdate reads jdate, which the constructors fill.
   */
  public String getjDate() {
    return jDate;
  }

  public void setjDate(String jDate) {
    this.jDate = jDate;
  }
}
