/*
 * Carries a response made up of status and message, a server date and state code, an update value,
 * prime membership fields and a nested ABUPIDetails. Callers can change only status and message.
 * statusResult lets readers compare the status without a null check.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABInitiateAppResponse implements Serializable {

  /**
   * The membership flag and dates are strings: isPrimeMember is text rather than a boolean, and
   * primeExpiryDate is not parsed here.
   */
  private String isPrimeMember;
  private String message;
  private String primeExpiryDate;
  private String primeId;
  private String serverDate;
  private String stateCode;
  private String status;
  private String updateValue;
  private ABUPIDetails upi;

  public String getIsPrimeMember() {
    return isPrimeMember;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getPrimeExpiryDate() {
    return primeExpiryDate;
  }

  public String getPrimeId() {
    return primeId;
  }

  public String getServerDate() {
    return serverDate;
  }

  public String getStateCode() {
    return stateCode;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getUpdateValue() {
    return updateValue;
  }

  public ABUPIDetails getUpi() {
    return upi;
  }

  /** The status, or "" when the response carried none. */
  public String statusResult() {
    return status == null ? "" : status;
  }
}
