/*
 * Carries one login or sign-up response. It holds status, message, title, value and isHighlight,
 * an account profile (key, mobile, name, email, gender, dob, upiId, upiName, gstin, primeSince,
 * accountId, isNewUser) and a nested ReferralStats. The profile and status values are read-only.
 * The sign-in, sign-up, otp and referral_code fields have only setters, so their values come from
 * the caller.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABLoginResponse implements Serializable {

  private String message;
  private String otp_on_call;
  private String otp_resend_code;
  private String otp_verfication_success;
  private String referral_code;
  private ReferralStats referralStats;
  private String sign_in_channel;
  private String sign_in_origin;
  private String sign_in_success;
  private String sign_up_channel;
  private String sign_up_origin;
  private String sign_up_success;
  private String status;
  private String title;
  private String value;
  private String isHighlight;
  private String key;
  private String mobile;
  /**
   * A string rather than a boolean, so a caller compares its text; it is null when absent.
   */
  private String isNewUser;
  private String accountId;
  private String name;
  private String email;
  private String gender;
  private String dob;
  private String upiId;
  private String upiName;
  private String gstin;
  private String primeSince;

  public String getMessage() {
    return message;
  }

  public String getKey() {
    return key;
  }

  public String getMobile() {
    return mobile;
  }

  public String getIsNewUser() {
    return isNewUser;
  }

  public String getAccountId() {
    return accountId;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public String getGender() {
    return gender;
  }

  public String getDob() {
    return dob;
  }

  public String getUpiId() {
    return upiId;
  }

  public String getUpiName() {
    return upiName;
  }

  public String getGstin() {
    return gstin;
  }

  public String getPrimeSince() {
    return primeSince;
  }

  public void setOtp_on_call(String otp_on_call) {
    this.otp_on_call = otp_on_call;
  }

  public void setOtp_resend_code(String otp_resend_code) {
    this.otp_resend_code = otp_resend_code;
  }

  public void setOtp_verfication_success(String otp_verfication_success) {
    this.otp_verfication_success = otp_verfication_success;
  }

  public void setReferral_code(String referral_code) {
    this.referral_code = referral_code;
  }

  public ReferralStats getReferralStats() {
    return referralStats;
  }

  public void setSign_in_channel(String sign_in_channel) {
    this.sign_in_channel = sign_in_channel;
  }

  public void setSign_in_origin(String sign_in_origin) {
    this.sign_in_origin = sign_in_origin;
  }

  public void setSign_in_success(String sign_in_success) {
    this.sign_in_success = sign_in_success;
  }

  public void setSign_up_channel(String sign_up_channel) {
    this.sign_up_channel = sign_up_channel;
  }

  public void setSign_up_origin(String sign_up_origin) {
    this.sign_up_origin = sign_up_origin;
  }

  public void setSign_up_success(String sign_up_success) {
    this.sign_up_success = sign_up_success;
  }

  public String getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  public String getIsHighlight() {
    return isHighlight;
  }

  /**
   * Nested referral data: a refCode, a shortLink, a message, an emailMessage and a stats list.
   */
  public static class ReferralStats implements Serializable {
    private String refCode;
    private String shortLink;
    private String message;
    private String emailMessage;
    /**
     * Entries reuse ABLoginResponse itself, so each entry can expose title, value and isHighlight.
     * Each entry can in turn hold its own ReferralStats, which makes the structure recursive.
     */
    private ArrayList<ABLoginResponse> stats;

    public String getRefCode() {
      return refCode;
    }

    public String getShortLink() {
      return shortLink;
    }

    public String getMessage() {
      return message;
    }

    public String getEmailMessage() {
      return emailMessage;
    }

    public ArrayList<ABLoginResponse> getStats() {
      return stats;
    }
  }
}
