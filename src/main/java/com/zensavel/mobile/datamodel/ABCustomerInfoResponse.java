/*
 * Exposes seven read-only string fields from a customer response: email, name, phone, user_id,
 * status, otp and hidden_msg. Each is null when absent, and none is parsed or checked here.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABCustomerInfoResponse implements Serializable {

  private String email;
  private String hidden_msg;
  private String name;
  private String otp;
  private String phone;
  private String status;
  private String user_id;

  public String getEmail() {
    return email;
  }

  public String getHidden_msg() {
    return hidden_msg;
  }

  public String getName() {
    return name;
  }

  public String getOtp() {
    return otp;
  }

  public String getPhone() {
    return phone;
  }

  public String getStatus() {
    return status;
  }

  public String getUser_id() {
    return user_id;
  }
}
