/*
 * Flat, fully mutable slot record with the same scalar fields as TTDDarshanSlotInfo, but without
 * its date, time, laddu, download and nested-list fields. All values are Strings, so prices,
 * limits and paging numbers stay as text until a reader parses them. A new instance has every
 * field null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class TTDSlotDataObj implements Serializable {

  private String accomodationName;
  /**
   * acPrice and nonAcPrice are independent text prices; nothing here checks that they parse as
   * numbers.
   */
  private String acPrice;
  private String address;
  private String allowedCapacity;
  private String countQry;
  private String duration;
  private String id;
  /**
   * minGuestLimit and allowedCapacity are text, and as Strings "10" sorts before "9", so parse
   * them before comparing.
   */
  private String minGuestLimit;
  /**
   * The paging values (next20Page, pageSize, previous20Page, startIndex) are stored as given; the
   * class computes no pages.
   */
  private String next20Page;
  private String nonAcPrice;
  private String pageSize;
  private String previous20Page;
  private String serviceId;
  private String startIndex;
  private String tmlUpDownCharges;
  /**
   * ttdSlotDate is text in whatever format the source used; no parsing or validation happens here.
   */
  private String ttdSlotDate;

  public String getAccomodationName() {
    return accomodationName;
  }

  public void setAccomodationName(String accomodationName) {
    this.accomodationName = accomodationName;
  }

  public String getAcPrice() {
    return acPrice;
  }

  public void setAcPrice(String acPrice) {
    this.acPrice = acPrice;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAllowedCapacity() {
    return allowedCapacity;
  }

  public void setAllowedCapacity(String allowedCapacity) {
    this.allowedCapacity = allowedCapacity;
  }

  public String getCountQry() {
    return countQry;
  }

  public void setCountQry(String countQry) {
    this.countQry = countQry;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMinGuestLimit() {
    return minGuestLimit;
  }

  public void setMinGuestLimit(String minGuestLimit) {
    this.minGuestLimit = minGuestLimit;
  }

  public String getNext20Page() {
    return next20Page;
  }

  public void setNext20Page(String next20Page) {
    this.next20Page = next20Page;
  }

  public String getNonAcPrice() {
    return nonAcPrice;
  }

  public void setNonAcPrice(String nonAcPrice) {
    this.nonAcPrice = nonAcPrice;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public void setPrevious20Page(String previous20Page) {
    this.previous20Page = previous20Page;
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public String getStartIndex() {
    return startIndex;
  }

  public void setStartIndex(String startIndex) {
    this.startIndex = startIndex;
  }

  public String getTmlUpDownCharges() {
    return tmlUpDownCharges;
  }

  public void setTmlUpDownCharges(String tmlUpDownCharges) {
    this.tmlUpDownCharges = tmlUpDownCharges;
  }

  public String getTtdSlotDate() {
    return ttdSlotDate;
  }

  public void setTtdSlotDate(String ttdSlotDate) {
    this.ttdSlotDate = ttdSlotDate;
  }
}
