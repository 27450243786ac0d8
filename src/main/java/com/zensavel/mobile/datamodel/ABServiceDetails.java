/*
 * Describes one bus service in a search result: operator, bus type, start and arrival times, fare
 * and offer price, seat count, rating, boarding and dropping lists, amenities, cancellation policy
 * and deal flags. Most fields are getter-only Strings. A smaller set has setters that let the
 * client tag the entry afterwards, such as recommended position, sequence number, local score, a
 * position filter list with a repeat interval, and a filter id. The tags live on the same shared
 * object, so setting them changes what every holder of the reference sees.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABServiceDetails implements Serializable {

  /**
   * The getter returns this stored list itself, so a caller's edits to it change this object.
   */
  private ArrayList<ABAmenities> amenities_list;

  /**
   * Primitive int, so an entry never tagged by setFilterID reads as 0. That cannot be told apart
   * from an explicit filter id of 0.
   */
  private int filterID;

  /**
   * The repeat interval is text; for example "5" must be parsed to 5 before use. Null or
   * non-numeric text is not handled here.
   */
  private String repeatAfterPosition;

  /**
   * The setter stores the caller's list itself, not a copy, so later edits to that list show
   * through. The getter returns null when the setter was never called.
   */
  private ArrayList<Integer> positionFilterList;
  private String api;
  /**
   * Times appear as startTime, startTimeTwfFormat and arriveTimeTwfFormat. All are Strings passed
   * through unchanged, and nothing converts between them.
   */
  private String arriveTimeTwfFormat;
  private String availableSeats;
  private ArrayList<ABBoardingOrDroppingInfo> boardingInfoList;
  private String busNo;
  private String busType;
  private String busTypeMapID;
  private String busTypeName;
  private ABCancellationResponse cancellationPolicies;
  /**
   * Like itemId, randomAmenities and toShowMoreText, this field has a setter but no getter in this
   * class. Its value leaves the object only through direct field access or serialization.
   */
  private String catCardDiscount;
  private ArrayList<ABBoardingOrDroppingInfo> droppingInfoList;
  private String edgeDeals;
  private String edgeDealType;
  /**
   * This type is nested inside ABSearchBundle, so this class depends on that outer class.
   */
  private ABSearchBundle.EdgeDiscountInfo edgeDiscountInfo;
  private String fare;
  private String isAssuredOperator;
  private String isCATAvail;
  /**
   * Paired with recommendedBindPosition. Both default to false and 0 until their setters run.
   */
  private boolean isRecommendedBindStatus;
  private String isRTC;
  private String itemId;
  private String journeyDate;
  private String localScore;
  /**
   * Offer price and fare are separate Strings. Nothing here computes one from the other or checks
   * that the offer is lower.
   */
  private String offer_price;
  private String operatorId;
  private List<ABAmenities> randomAmenities;
  private String rating;
  private int recommendedBindPosition;
  private String returnDealMode;
  private String returnOverride;
  private String returnTripExpiryDays;
  private String safetyEnable;
  private String safetyImgMapID;
  private String safetyMapID;
  /**
   * The sequence number defaults to 0 when setSeaqNo is never called.
   */
  private int seaqNo;
  private String serviceKey;
  private String serviceNumber;
  private String startTime;
  private String startTimeTwfFormat;
  private boolean toShowMoreText;
  private String travelerAgentName;
  private String travelerAgentNameMapID;
  private String travelPartnerKey;
  private String travelsGroup;
  private String travelTime;
  private String ttdFlag;
  private String uniqueOperatorName;

  public ArrayList<ABAmenities> getAmenities_list() {
    return amenities_list;
  }

  public String getApi() {
    return api;
  }

  public String getArriveTimeTwfFormat() {
    return arriveTimeTwfFormat;
  }

  public String getAvailableSeats() {
    return availableSeats;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getBoardingInfoList() {
    return boardingInfoList;
  }

  public String getBusNo() {
    return busNo;
  }

  public String getBusType() {
    return busType;
  }

  public String getBusTypeMapID() {
    return busTypeMapID;
  }

  public String getBusTypeName() {
    return busTypeName;
  }

  public ABCancellationResponse getCancellationPolicies() {
    return cancellationPolicies;
  }

  public void setCatCardDiscount(String catCardDiscount) {
    this.catCardDiscount = catCardDiscount;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getDroppingInfoList() {
    return droppingInfoList;
  }

  public String getEdgeDeals() {
    return edgeDeals;
  }

  public String getEdgeDealType() {
    return edgeDealType;
  }

  public ABSearchBundle.EdgeDiscountInfo getEdgeDiscountInfo() {
    return edgeDiscountInfo;
  }

  public String getFare() {
    return fare;
  }

  public String getIsAssuredOperator() {
    return isAssuredOperator;
  }

  public String getIsCATAvail() {
    return isCATAvail;
  }

  public boolean isRecommendedBindStatus() {
    return isRecommendedBindStatus;
  }

  public void setRecommendedBindStatus(boolean isRecommendedBindStatus) {
    this.isRecommendedBindStatus = isRecommendedBindStatus;
  }

  public String getIsRTC() {
    return isRTC;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public void setJourneyDate(String journeyDate) {
    this.journeyDate = journeyDate;
  }

  public String getLocalScore() {
    return localScore;
  }

  public void setLocalScore(String localScore) {
    this.localScore = localScore;
  }

  public String getOffer_price() {
    return offer_price;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public void setRandomAmenities(List<ABAmenities> randomAmenities) {
    this.randomAmenities = randomAmenities;
  }

  public String getRating() {
    return rating;
  }

  public int getRecommendedBindPosition() {
    return recommendedBindPosition;
  }

  public void setRecommendedBindPosition(int recommendedBindPosition) {
    this.recommendedBindPosition = recommendedBindPosition;
  }

  public String getReturnDealMode() {
    return returnDealMode;
  }

  public String getReturnOverride() {
    return returnOverride;
  }

  public String getReturnTripExpiryDays() {
    return returnTripExpiryDays;
  }

  public String getSafetyEnable() {
    return safetyEnable;
  }

  public String getSafetyImgMapID() {
    return safetyImgMapID;
  }

  public String getSafetyMapID() {
    return safetyMapID;
  }

  public int getSeaqNo() {
    return seaqNo;
  }

  public void setSeaqNo(int seaqNo) {
    this.seaqNo = seaqNo;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public String getServiceNumber() {
    return serviceNumber;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getStartTimeTwfFormat() {
    return startTimeTwfFormat;
  }

  public void setToShowMoreText(boolean toShowMoreText) {
    this.toShowMoreText = toShowMoreText;
  }

  public String getTravelerAgentName() {
    return travelerAgentName;
  }

  public String getTravelerAgentNameMapID() {
    return travelerAgentNameMapID;
  }

  public String getTravelPartnerKey() {
    return travelPartnerKey;
  }

  public String getTravelsGroup() {
    return travelsGroup;
  }

  public String getTravelTime() {
    return travelTime;
  }

  public String getTtdFlag() {
    return ttdFlag;
  }

  public String getUniqueOperatorName() {
    return uniqueOperatorName;
  }

  public void setUniqueOperatorName(String uniqueOperatorName) {
    this.uniqueOperatorName = uniqueOperatorName;
  }


  public ArrayList<Integer> getPositionFilterList() {

  
  return positionFilterList;

  }


  public void setPositionFilterList(ArrayList<Integer> positionFilterList) {

  
  this.positionFilterList = positionFilterList;

  }


  public String getRepeatAfterPosition() {

  
  return repeatAfterPosition;

  }


  public void setRepeatAfterPosition(String repeatAfterPosition) {

  
  this.repeatAfterPosition = repeatAfterPosition;

  }


  public int getFilterID() {

  
  return filterID;

  }


  public void setFilterID(int filterID) {

  
  this.filterID = filterID;

  }
}
