/*
 * Billing address and GSTIN snapshot, set once through the constructor and then read-only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class UserBillingAddressDetails implements Serializable {

  private String name;
  private String gstin;
  private String postalAddress;
  private String city;
  private String state;
  private String stateCode;
  private String postalCode;

  /**
   * The no-argument form leaves every field null.
   */
  public UserBillingAddressDetails() {
  }

  /**
   * The argument order differs from the field order, and gstin comes last. For example, new
   * UserBillingAddressDetails("A", "1 Main St", "560001", ...) puts "560001" in postalCode.
   * Swapped String arguments compile without any error.
   */
  public UserBillingAddressDetails(String name, String postalAddress, String postalCode, String city, String state,
      String stateCode, String gstin) {
    this.name = name;
    this.gstin = gstin;
    this.postalAddress = postalAddress;
    this.city = city;
    this.state = state;
    this.stateCode = stateCode;
    this.postalCode = postalCode;
  }

  public String getName() {
    return name;
  }

  public String getGstin() {
    return gstin;
  }

  public String getPostalAddress() {
    return postalAddress;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getStateCode() {
    return stateCode;
  }

  public String getPostalCode() {
    return postalCode;
  }
}
