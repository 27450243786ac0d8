/*
 * Serializable refund reply: overall status, refund amount and refund status. All are Strings read
 * through getters, so amounts need parsing.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABRefundStatusResponse implements Serializable {

  private String status;
  private String refundAmount;
  private String refundStatus;

  public String getRefundAmount() {
    return refundAmount;
  }

  public String getRefundStatus() {
    return refundStatus;
  }

  public String getStatus() {
    return status;
  }
}
