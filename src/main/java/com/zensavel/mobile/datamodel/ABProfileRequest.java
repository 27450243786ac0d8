/*
 * Serializable request carrying profile billing fields: name, address, city, state and state code,
 * pin code and gstin, plus key and method strings. Each field has a plain getter and setter with
 * no validation. A malformed pin code or gstin therefore passes unchanged to whatever sends the
 * object.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABProfileRequest implements Serializable {

  private String address;
  private String city;
  private String gstin;
  /**
   * ABRequest has key and method fields with the same accessor names.
   */
  private String key;
  private String method;
  private String pinCode;
  private String pr_FName;
  private String state;
  private String stateCode;

  public String getAddress() {
    return address;
  }

  public String getCity() {
    return city;
  }

  public String getGstin() {
    return gstin;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getPinCode() {
    return pinCode;
  }

  public String getPr_FName() {
    return pr_FName;
  }

  public String getState() {
    return state;
  }

  public String getStateCode() {
    return stateCode;
  }

  public void setPr_FName(String pr_FName) {
    this.pr_FName = pr_FName;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setGstin(String gstin) {
    this.gstin = gstin;
  }

  public void setPinCode(String pinCode) {
    this.pinCode = pinCode;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }
}
