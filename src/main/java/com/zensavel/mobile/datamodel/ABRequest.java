/*
 * Serializable catch-all request body: one class holds the fields of many different calls,
 * including passenger details, contact data, payment data, seat and journey ids, feedback, ticket
 * numbers and an OTP value. Each caller sets only the fields its call needs. Unset fields stay
 * null, so a serializer that writes nulls sends them and one that skips nulls leaves them out. All
 * values, including amount, age, seat counts and rating, are Strings with no validation.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABRequest implements Serializable {

  private String age;
  /**
   * amount is text, so "100.50" is kept exactly as given, and any arithmetic needs the caller to
   * parse it first.
   */
  private String amount;
  /**
   * api, busStartDate, jdate, sourceid, destinationid, serviceId and the other setter-only fields
   * can be written but not read back through a getter; only serializing the object exposes them.
   */
  private String api;
  private String busStartDate;
  /**
   * card_token, customerVpa, upiId and upiName are payment details held as plain Strings. They are
   * not transient, so they are included in any serialized copy of the object.
   */
  private String card_token;
  private String comments;
  private String concessionId;
  private String customer_name;
  private String customerVpa;
  private String destinationid;
  /**
   * dob, jdate, busStartDate and dharshanDate hold dates as text in whatever format the caller
   * sets, and no parsing happens here.
   */
  private String dob;
  private String dharshanDate;
  /**
   * email and email_id are separate fields, as are mobile and mobile_no. Setting one never fills
   * the other, so the caller must set the one its call reads.
   */
  private String email;
  private String email_id;
  private String first_name;
  private String gender;
  private String jdate;
  private String key;
  private String last_name;
  private String loginKey;
  private String method;
  private String mobile;
  private String mobile_no;
  /**
   * noOfSeats and seats are set independently, and nothing here checks that they agree.
   */
  private String noOfSeats;
  /**
   * otp is held as text, so leading zeros, as in "0042", survive where a numeric type would drop
   * them.
   */
  private String otp;
  private String passenger_id;
  /**
   * getPassengers_list returns the stored list, so adding passengers after setPassengers_list
   * changes this request too.
   */
  private ArrayList<ABPassengerRequest> passengers_list;
  /**
   * rating is a String, so "4" and an empty string are both accepted, and no range is checked.
   */
  private String rating;
  private String seats;
  private String send_to_email;
  private String send_to_mobile;
  private String sendOnWhatsApp;
  private String serviceId;
  private String sourceid;
  private String subject;
  private String ticket_no;
  private String ttdAccommodationId;
  private String upiId;
  private String upiName;

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setApi(String api) {
    this.api = api;
  }

  public void setBusStartDate(String busStartDate) {
    this.busStartDate = busStartDate;
  }

  public String getCard_token() {
    return card_token;
  }

  public void setCard_token(String card_token) {
    this.card_token = card_token;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setConcessionId(String concessionId) {
    this.concessionId = concessionId;
  }

  public String getCustomer_name() {
    return customer_name;
  }

  public void setCustomer_name(String customer_name) {
    this.customer_name = customer_name;
  }

  public String getCustomerVpa() {
    return customerVpa;
  }

  public void setCustomerVpa(String customerVpa) {
    this.customerVpa = customerVpa;
  }

  public void setDestinationid(String destinationid) {
    this.destinationid = destinationid;
  }

  public void setDharshanDate(String dharshanDate) {
    this.dharshanDate = dharshanDate;
  }

  public String getEmail() {
    return email;
  }

  public String getEmail_id() {
    return email_id;
  }

  public void setEmail_id(String email_id) {
    this.email_id = email_id;
  }

  public String getFirst_name() {
    return first_name;
  }

  public void setFirst_name(String first_name) {
    this.first_name = first_name;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setJdate(String jdate) {
    this.jdate = jdate;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getLast_name() {
    return last_name;
  }

  public void setLast_name(String last_name) {
    this.last_name = last_name;
  }

  public void setLoginKey(String loginKey) {
    this.loginKey = loginKey;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getMobile_no() {
    return mobile_no;
  }

  public void setMobile_no(String mobile_no) {
    this.mobile_no = mobile_no;
  }

  public void setNoOfSeats(String noOfSeats) {
    this.noOfSeats = noOfSeats;
  }

  public String getPassenger_id() {
    return passenger_id;
  }

  public void setPassenger_id(String passenger_id) {
    this.passenger_id = passenger_id;
  }

  public ArrayList<ABPassengerRequest> getPassengers_list() {
    return passengers_list;
  }

  public void setPassengers_list(ArrayList<ABPassengerRequest> passengers_list) {
    this.passengers_list = passengers_list;
  }

  public String getRating() {
    return rating;
  }

  public String getSend_to_email() {
    return send_to_email;
  }

  public String getSend_to_mobile() {
    return send_to_mobile;
  }

  public void setSeats(String seats) {
    this.seats = seats;
  }

  public void setSend_to_mobile(String send_to_mobile) {
    this.send_to_mobile = send_to_mobile;
  }

  public String getSendOnWhatsApp() {
    return sendOnWhatsApp;
  }

  public void setSendOnWhatsApp(String sendOnWhatsApp) {
    this.sendOnWhatsApp = sendOnWhatsApp;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public void setSourceid(String sourceid) {
    this.sourceid = sourceid;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getTicket_no() {
    return ticket_no;
  }

  public void setTicket_no(String ticket_no) {
    this.ticket_no = ticket_no;
  }

  public void setTtdAccommodationId(String ttdAccommodationId) {
    this.ttdAccommodationId = ttdAccommodationId;
  }

  public String getUpiId() {
    return upiId;
  }

  public void setUpiId(String upiId) {
    this.upiId = upiId;
  }

  public String getUpiName() {
    return upiName;
  }

  public void setUpiName(String upiName) {
    this.upiName = upiName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  public void setSend_to_email(String send_to_email) {
    this.send_to_email = send_to_email;
  }

  public String getOtp() {
    return otp;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public String getDob() {
    return dob;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }
}
