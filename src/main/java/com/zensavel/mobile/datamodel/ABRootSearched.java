/*
 * Stores one searched route as a database row through the Sugar ORM SugarRecord base class: source
 * and destination ids and names, journey date, user key, and state codes and names for both ends,
 * all as strings. Every field has a plain getter and setter with no checks. The class is
 * Serializable, so a whole record can be passed as one object.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABRootSearched extends SugarRecord implements Serializable {

  private String destinationId;
  private String destinationName;
  private String journeyDate;
  private String sourceId;
  private String sourceName;
  private String stateCode;
  private String stateDestinationCode;
  private String stateDestinationName;
  private String stateName;
  private String userKey;

  /**
   * Sugar ORM builds records through a no-argument constructor when it reads rows, so this
   * constructor has to stay.
   */
  public ABRootSearched() {
  }

  public String getDestinationId() {
    return destinationId;
  }

  public void setDestinationId(String destinationId) {
    this.destinationId = destinationId;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  /**
   * Any text is accepted, null included, and nothing checks the date's format.
   */
  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public String getSourceName() {
    return sourceName;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public String getStateCode() {
    return stateCode;
  }

  /**
   * State codes and state names are set separately, and nothing keeps a code and its name in
   * agreement.
   */
  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public String getStateDestinationCode() {
    return stateDestinationCode;
  }

  public void setStateDestinationCode(String stateDestinationCode) {
    this.stateDestinationCode = stateDestinationCode;
  }

  public String getStateDestinationName() {
    return stateDestinationName;
  }

  public void setStateDestinationName(String stateDestinationName) {
    this.stateDestinationName = stateDestinationName;
  }

  public String getStateName() {
    return stateName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public String getUserKey() {
    return userKey;
  }

  public void setUserKey(String userKey) {
    this.userKey = userKey;
  }
}
