/*
 * Address split into fourteen String parts, from house number and road through suburb, town,
 * village, city, county and state levels, plus a postcode and an amenity name. No setters exist,
 * so from Java code the parts can only be filled reflectively or by deserialization, and any
 * absent part stays null. A reader building a display line must skip the nulls itself.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class Address implements Serializable {

  private String amenity;
  private String city;
  private String cityBlock;
  private String cityDistrict;
  private String county;
  private String houseNumber;
  private String neighbourhood;
  private String postcode;
  private String road;
  private String state;
  private String stateDistrict;
  private String suburb;
  private String town;
  private String village;

  public String getAmenity() {
    return amenity;
  }

  public String getCity() {
    return city;
  }

  public String getCityBlock() {
    return cityBlock;
  }

  public String getCityDistrict() {
    return cityDistrict;
  }

  public String getCounty() {
    return county;
  }

  public String getHouseNumber() {
    return houseNumber;
  }

  public String getNeighbourhood() {
    return neighbourhood;
  }

  public String getPostcode() {
    return postcode;
  }

  public String getRoad() {
    return road;
  }

  public String getState() {
    return state;
  }

  public String getStateDistrict() {
    return stateDistrict;
  }

  public String getSuburb() {
    return suburb;
  }

  public String getTown() {
    return town;
  }

  public String getVillage() {
    return village;
  }
}
