/*
 * Represents one station record persisted through Sugar ORM. stationId, stationName, stateName,
 * stateCode and pinCode are stored columns. stationUrl and updateRequired carry @Ignore and live
 * only in memory, so an instance loaded from the database has them null.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABStation extends SugarRecord implements Serializable {

  private String stationId;
  private String stationName;
  private String stateName;
  private String stateCode;
  private String pinCode;

  /**
   * Not persisted; a value set here is gone once the record is reloaded.
   */
  @Ignore
  private String stationUrl;
  @Ignore
  private String updateRequired;

  /**
   * Sugar ORM builds instances through this constructor when it loads rows.
   */
  public ABStation() {
  }

  public ABStation(String stationId, String stationName) {
    this.stationId = stationId;
    this.stationName = stationName;
  }

  public ABStation(String stationId, String stationName, String stateName, String stateCode, String pinCode) {
    this.stationId = stationId;
    this.stationName = stationName;
    this.stateName = stateName;
    this.stateCode = stateCode;
    this.pinCode = pinCode;
  }

  /**
   * Compares only stationId. It overloads equals(Object) rather than overriding it, so it runs
   * only when the argument's static type is String, and hashCode is left as inherited. A null
   * argument throws NullPointerException, while a null stationId on this object gives false.
   */
  public boolean equals(String stationId) {
    return stationId.equals(this.stationId);
  }

  public String getPinCode() {
    return pinCode;
  }

  public String getStateCode() {
    return stateCode;
  }

  public String getStateName() {
    return stateName;
  }

  public String getStationId() {
    return stationId;
  }

  public String getStationName() {
    return stationName;
  }

  public String getStationUrl() {
    return stationUrl;
  }

  public String getUpdateRequired() {
    return updateRequired;
  }

  public void setPinCode(String pinCode) {
    this.pinCode = pinCode;
  }

  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public void setStationId(String stationId) {
    this.stationId = stationId;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  public void setStationUrl(String stationUrl) {
    this.stationUrl = stationUrl;
  }

  public void setUpdateRequired(String updateRequired) {
    this.updateRequired = updateRequired;
  }
}
