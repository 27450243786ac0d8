/*
 * Thirteen String fields, each with a plain getter and setter and each null until set, make up a
 * persisted account record. No method checks or transforms a value.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * Extending SugarRecord gives the record that library's storage methods; every field declared here
 * is a String, so this class adds nothing that blocks Java serialization.
 */
public class ABAccount extends SugarRecord implements Serializable {

  private String address;
  private String city;
  private String emailId;
  private String firstName;
  private String gstNo;
  private String lastName;
  private String phone;
  private String referralCode;
  private String state;
  private String stateCode;
  private String upiId;
  private String upiName;
  private String zip;

  /**
   * The empty public constructor lets the ORM and other reflective code create an instance before
   * the fields are filled.
   */
  public ABAccount() {
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getEmailId() {
    return emailId;
  }

  public void setEmailId(String emailId) {
    this.emailId = emailId;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getGstNo() {
    return gstNo;
  }

  public void setGstNo(String gstNo) {
    this.gstNo = gstNo;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getReferralCode() {
    return referralCode;
  }

  public void setReferralCode(String referralCode) {
    this.referralCode = referralCode;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getStateCode() {
    return stateCode;
  }

  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public String getUpiId() {
    return upiId;
  }

  /**
   * No format check is made: any String, null included, is stored as given, as with every other
   * setter here.
   */
  public void setUpiId(String upiId) {
    this.upiId = upiId;
  }

  public String getUpiName() {
    return upiName;
  }

  public void setUpiName(String upiName) {
    this.upiName = upiName;
  }

  public String getZip() {
    return zip;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }
}
