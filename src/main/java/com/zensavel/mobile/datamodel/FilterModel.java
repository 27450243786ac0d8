/*
 * Describes one filter entry with ids, labels, prices, rating, offer text and several state flags,
 * and nests entries of the same type through subList, so this one class forms a whole filter tree.
 * The accessors have no logic, and the flags are independent fields that nothing keeps in step.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterModel implements Serializable {

  /**
   * Getter only, so this value stays as filled.
   */
  private String bannerFilter;

  private String availableSeats;

  /**
   * Stored as an int with no unit stated here; a model that never had it set reads 0, exactly like
   * an explicit zero.
   */
  private int offerBubbleTime;

  private String offerText;

  /**
   * seqNo is an int while priority is a String, so a numeric order by seqNo puts 9 before 10, but
   * a text order by priority puts "10" before "9".
   */
  private int seqNo;

  /**
   * Both prices are text, so they must be parsed before comparing: as strings "1200" sorts before
   * "900" because '1' comes before '9'.
   */
  private String maxPrice;

  private String minPrice;
  private String boardingListMapId;
  /**
   * checked, selected and isEnabled are three separate booleans, and enable is a String beside
   * isEnabled; writing one never changes another.
   */
  private boolean checked;
  private String droppingListMapId;
  private String enable;
  private String filterID;
  private String filterName;
  private String filterName1;
  private String filterStatus;
  private String fullName;
  private int imageResource;
  private boolean isEnabled;
  /**
   * isExpanded can be changed through setExpanded, while isExpandedKS has only a getter and keeps
   * its filled value.
   */
  private boolean isExpanded;
  private boolean isExpandedKS;
  private String priceOnwardsText;
  private String priority;
  private String rating;
  private String ratingsCountNew;
  private boolean selected;
  private String serviceLogo;
  /**
   * Null until setSubList runs, and stored by reference, so getSubList returns the very list
   * passed in. Each child can hold its own subList, so serializing a node writes its whole
   * subtree.
   */
  private ArrayList<FilterModel> subList;
  private String travelerAgentNameMapID;

  public String getBannerFilter() {
    return bannerFilter;
  }

  public String getBoardingListMapId() {
    return boardingListMapId;
  }

  public void setBoardingListMapId(String boardingListMapId) {
    this.boardingListMapId = boardingListMapId;
  }

  public boolean getChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String getDroppingListMapId() {
    return droppingListMapId;
  }

  public void setDroppingListMapId(String droppingListMapId) {
    this.droppingListMapId = droppingListMapId;
  }

  public String getEnable() {
    return enable;
  }

  public String getFilterID() {
    return filterID;
  }

  public void setFilterID(String filterID) {
    this.filterID = filterID;
  }

  public String getFilterName() {
    return filterName;
  }

  public void setFilterName(String filterName) {
    this.filterName = filterName;
  }

  public String getFilterName1() {
    return filterName1;
  }

  public void setFilterName1(String filterName1) {
    this.filterName1 = filterName1;
  }

  public String getFilterStatus() {
    return filterStatus;
  }

  public void setFilterStatus(String filterStatus) {
    this.filterStatus = filterStatus;
  }

  public String getFullName() {
    return fullName;
  }

  public void setImageResource(int imageResource) {
    this.imageResource = imageResource;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public boolean isExpandedKS() {
    return isExpandedKS;
  }

  public String getPriceOnwardsText() {
    return priceOnwardsText;
  }

  public String getPriority() {
    return priority;
  }

  public String getRating() {
    return rating;
  }

  public String getRatingsCountNew() {
    return ratingsCountNew;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getServiceLogo() {
    return serviceLogo;
  }

  public ArrayList<FilterModel> getSubList() {
    return subList;
  }

  public void setSubList(ArrayList<FilterModel> subList) {
    this.subList = subList;
  }

  public String getTravelerAgentNameMapID() {
    return travelerAgentNameMapID;
  }

  public void setTravelerAgentNameMapID(String travelerAgentNameMapID) {
    this.travelerAgentNameMapID = travelerAgentNameMapID;
  }

  public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }


  public String getMinPrice() {

  
  return minPrice;

  }


  public void setMinPrice(String minPrice) {

  
  this.minPrice = minPrice;

  }


  public String getMaxPrice() {

  
  return maxPrice;

  }


  public void setMaxPrice(String maxPrice) {

  
  this.maxPrice = maxPrice;

  }


  public int getSeqNo() {

  
  return seqNo;

  }


  public void setSeqNo(int seqNo) {

  
  this.seqNo = seqNo;

  }


  public String getOfferText() {

  
  return offerText;

  }


  public void setOfferText(String offerText) {

  
  this.offerText = offerText;

  }


  public int getOfferBubbleTime() {

  
  return offerBubbleTime;

  }


  public void setOfferBubbleTime(int offerBubbleTime) {

  
  this.offerBubbleTime = offerBubbleTime;

  }

  public void setRating(String rating) {
    this.rating = rating;
  }


  public String getAvailableSeats() {

  
  return availableSeats;

  }


  public void setAvailableSeats(String availableSeats) {

  
  this.availableSeats = availableSeats;

  }
}
