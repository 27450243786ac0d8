/*
 * Collects one search results session for analytics: source and destination with their ids, onward
 * and return dates and names, and eleven true/false markers for clicks and views. Every String
 * field and two booleans, is_returnDateSelected and is_banner_selected, have setters. The other
 * nine booleans have getters only, so from Java code they stay false unless filled reflectively or
 * by deserialization. is_banner_selected is the reverse case: it can be written but has no getter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSerpAnalyticsModel implements Serializable {

  private String destinationid;
  private String destinationname;
  /**
   * Primitive booleans default to false, so a marker that was never set reads as not clicked or
   * not viewed rather than as unknown.
   */
  private boolean is_downarrow_clicked;
  private boolean is_ksrtc_close_pressed;
  private boolean is_ksrtc_viewed;
  private boolean is_nextButtonClicked;
  private boolean is_prevButtonClicked;
  private boolean is_result_selected;
  private boolean is_returnDateSelected;
  private boolean is_rtc_selected;
  private boolean is_srtc_closed;
  private boolean is_srtc_viewed;
  /**
   * Four date fields sit side by side: jdate, onwardJDate, rdate and returnRDate. All are free
   * text with no format check, so callers must keep them consistent with each other.
   */
  private String jdate;
  private String onwardJDate;
  private String rdate;
  private String returnDestinationName;
  private String returnRDate;
  private String returnSourceName;
  private String sourceid;
  private String sourcename;
  private boolean is_banner_selected;

  public String getDestinationid() {
    return destinationid;
  }

  public void setDestinationid(String destinationid) {
    this.destinationid = destinationid;
  }

  public String getDestinationname() {
    return destinationname;
  }

  public void setDestinationname(String destinationname) {
    this.destinationname = destinationname;
  }

  public boolean is_downarrow_clicked() {
    return is_downarrow_clicked;
  }

  public boolean is_ksrtc_close_pressed() {
    return is_ksrtc_close_pressed;
  }

  public boolean is_ksrtc_viewed() {
    return is_ksrtc_viewed;
  }

  public boolean is_nextButtonClicked() {
    return is_nextButtonClicked;
  }

  public boolean is_prevButtonClicked() {
    return is_prevButtonClicked;
  }

  public boolean is_result_selected() {
    return is_result_selected;
  }

  public boolean is_returnDateSelected() {
    return is_returnDateSelected;
  }

  /**
   * Only marker besides is_banner_selected that can be written from Java code. Its setter name
   * drops the leading "is".
   */
  public void set_returnDateSelected(boolean is_returnDateSelected) {
    this.is_returnDateSelected = is_returnDateSelected;
  }

  public boolean is_rtc_selected() {
    return is_rtc_selected;
  }

  public boolean is_srtc_closed() {
    return is_srtc_closed;
  }

  public boolean is_srtc_viewed() {
    return is_srtc_viewed;
  }

  public String getJdate() {
    return jdate;
  }

  public void setJdate(String jdate) {
    this.jdate = jdate;
  }

  public String getOnwardJDate() {
    return onwardJDate;
  }

  public void setOnwardJDate(String onwardJDate) {
    this.onwardJDate = onwardJDate;
  }

  public String getRdate() {
    return rdate;
  }

  public void setRdate(String rdate) {
    this.rdate = rdate;
  }

  public String getReturnDestinationName() {
    return returnDestinationName;
  }

  public void setReturnDestinationName(String returnDestinationName) {
    this.returnDestinationName = returnDestinationName;
  }

  public String getReturnRDate() {
    return returnRDate;
  }

  public void setReturnRDate(String returnRDate) {
    this.returnRDate = returnRDate;
  }

  public String getReturnSourceName() {
    return returnSourceName;
  }

  public void setReturnSourceName(String returnSourceName) {
    this.returnSourceName = returnSourceName;
  }

  public String getSourceid() {
    return sourceid;
  }

  public void setSourceid(String sourceid) {
    this.sourceid = sourceid;
  }

  public String getSourcename() {
    return sourcename;
  }

  public void setSourcename(String sourcename) {
    this.sourcename = sourcename;
  }

  /**
   * Write-only. No getter reads is_banner_selected back, so the value leaves the object only
   * through direct field access or serialization.
   */
  public void set_banner_selected(boolean value) {
    this.is_banner_selected = value;
  }
}
