/*
 * A persisted, Serializable record of one search: source and destination ids and names, state
 * codes and names, dates, onward and return service numbers, and boarding and dropping point
 * details. Those details include name, landmark, lat-long text, map id and times. Extending
 * SugarRecord lets the Sugar ORM library save each instance as a table row. ABSearchBundle keeps
 * one record per leg, and every field here is a String except the boxed Boolean refine.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import java.io.Serializable;

public class ABSearchData extends SugarRecord implements Serializable {

  private String boardingDistance;
  private String boardingLandmark;
  /**
   * Both coordinates share one string, and nothing here splits or validates it. The same holds for
   * droppingLatLong.
   */
  private String boardingLatLong;
  private String boardingMapId;
  private String boardingName;
  private String boardingTime;
  private String catCardNo;
  private String deckName;
  private String destinationId;
  /**
   * The annotation pins the column to "destinationname" instead of a name derived from the field.
   * Renaming the field therefore keeps the same column, while editing the annotation points the
   * field at another column, and values saved earlier stop loading into it.
   */
  @Column(name = "destinationname")
  private String destinationName;
  private String droppingLandmark;
  private String droppingLatLong;
  private String droppingMapId;
  private String droppingName;
  private String endTime;
  /**
   * jDate and rdate are free text, and no format is checked when they are set.
   */
  private String jDate;
  /**
   * Each record has room for both an onward and a return service number, and the two are set
   * independently.
   */
  private String onwardServiceNo;
  private String onwardSingleLadyVisible;
  private String operatorId;
  private String rdate;
  /**
   * This is a boxed Boolean, so it is null until setRefine runs, and getRefine returns that null.
   * Unboxing it in a condition then throws NullPointerException.
   */
  private Boolean refine;
  private String returnServiceNo;
  private String returnSingleLadyVisible;
  private String sourceId;
  /**
   * Pinned to the "sourcename" column for the same reason as destinationName above.
   */
  @Column(name = "sourcename")
  private String sourceName;
  private String stateCode;
  private String stateDestinationCode;
  private String stateDestinationName;
  private String stateName;

  /**
   * Sugar ORM needs this no-argument constructor to build records when it reads rows.
   */
  public ABSearchData() {
  }

  public String getBoardingDistance() {
    return boardingDistance;
  }

  public void setBoardingDistance(String boardingDistance) {
    this.boardingDistance = boardingDistance;
  }

  public String getBoardingLandmark() {
    return boardingLandmark;
  }

  public void setBoardingLandmark(String boardingLandmark) {
    this.boardingLandmark = boardingLandmark;
  }

  public void setBoardingLatLong(String boardingLatLong) {
    this.boardingLatLong = boardingLatLong;
  }

  public String getBoardingMapId() {
    return boardingMapId;
  }

  public void setBoardingMapId(String boardingMapId) {
    this.boardingMapId = boardingMapId;
  }

  public String getBoardingName() {
    return boardingName;
  }

  public void setBoardingName(String boardingName) {
    this.boardingName = boardingName;
  }

  public String getBoardingTime() {
    return boardingTime;
  }

  /**
   * Boarding and end times are stored as given, with no parsing.
   */
  public void setBoardingTime(String boardingTime) {
    this.boardingTime = boardingTime;
  }

  public void setCatCardNo(String catCardNo) {
    this.catCardNo = catCardNo;
  }

  public void setDeckName(String deckName) {
    this.deckName = deckName;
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

  public String getDroppingLandmark() {
    return droppingLandmark;
  }

  public void setDroppingLandmark(String droppingLandmark) {
    this.droppingLandmark = droppingLandmark;
  }

  public void setDroppingLatLong(String droppingLatLong) {
    this.droppingLatLong = droppingLatLong;
  }

  public String getDroppingMapId() {
    return droppingMapId;
  }

  public void setDroppingMapId(String droppingMapId) {
    this.droppingMapId = droppingMapId;
  }

  public String getDroppingName() {
    return droppingName;
  }

  public void setDroppingName(String droppingName) {
    this.droppingName = droppingName;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getJDate() {
    return jDate;
  }

  public void setJDate(String jDate) {
    this.jDate = jDate;
  }

  public String getOnwardServiceNo() {
    return onwardServiceNo;
  }

  public void setOnwardServiceNo(String onwardServiceNo) {
    this.onwardServiceNo = onwardServiceNo;
  }

  public void setOnwardSingleLadyVisible(String onwardSingleLadyVisible) {
    this.onwardSingleLadyVisible = onwardSingleLadyVisible;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  public String getRdate() {
    return rdate;
  }

  public void setRdate(String rdate) {
    this.rdate = rdate;
  }

  public Boolean getRefine() {
    return refine;
  }

  public void setRefine(Boolean refine) {
    this.refine = refine;
  }

  public String getReturnServiceNo() {
    return returnServiceNo;
  }

  public void setReturnServiceNo(String returnServiceNo) {
    this.returnServiceNo = returnServiceNo;
  }

  public void setReturnSingleLadyVisible(String returnSingleLadyVisible) {
    this.returnSingleLadyVisible = returnSingleLadyVisible;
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

  public String getStateDestinationCode() {
    return stateDestinationCode;
  }

  public String getStateDestinationName() {
    return stateDestinationName;
  }

  public String getStateName() {
    return stateName;
  }

  /**
   * The state setters store each value on its own, so a code and its name are not kept in step.
   */
  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public void setStateDestinationCode(String stateDestinationCode) {
    this.stateDestinationCode = stateDestinationCode;
  }

  public void setStateDestinationName(String stateDestinationName) {
    this.stateDestinationName = stateDestinationName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }
}
