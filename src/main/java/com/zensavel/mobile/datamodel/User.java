/*
 * User record stored through Sugar ORM, so each field maps to a column of its table. It is also
 * Serializable, so it can travel in Bundles or Intents. Every field is a String, including date of
 * birth, postal code and mobile number, so their formats are whatever the caller set. The getters
 * and setters only copy values in and out; a change is persisted only by a separate SugarRecord
 * save call.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class User extends SugarRecord implements Serializable {

  private String accountId;
  private String city;
  private String displayImgeURL;
  private String dob;
  private String email;
  private String firstName;
  private String gender;
  private String gstin;
  private String key;
  private String lastName;
  private String mobileNumber;
  private String name;
  private String postalAddress;
  private String postalCode;
  private String profileId;
  private String referralCode;
  private String state;
  private String stateCode;
  private String upiId;

  /**
   * Sugar ORM creates records through a public no-argument constructor when it loads rows; every
   * field starts null.
   */
  public User() {
  }

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getDisplayImgeURL() {
    return displayImgeURL;
  }

  /**
   * dob is free text; no date parsing or format check happens here.
   */
  public String getDob() {
    return dob;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getGstin() {
    return gstin;
  }

  public void setGstin(String gstin) {
    this.gstin = gstin;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  /**
   * Because the number is a String, any leading zero or plus sign is kept exactly as set; nothing
   * checks its length or digits.
   */
  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public String getName() {
    return name;
  }

  /**
   * name is separate from firstName and lastName; setting one never updates the others.
   */
  public void setName(String name) {
    this.name = name;
  }

  public String getPostalAddress() {
    return postalAddress;
  }

  public void setPostalAddress(String postalAddress) {
    this.postalAddress = postalAddress;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public String getProfileId() {
    return profileId;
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

  /**
   * upiId is plain text with no format check.
   */
  public String getUpiId() {
    return upiId;
  }

  public void setUpiId(String upiId) {
    this.upiId = upiId;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setDisplayImgeURL(String displayImgeURL) {
    this.displayImgeURL = displayImgeURL;
  }
}
