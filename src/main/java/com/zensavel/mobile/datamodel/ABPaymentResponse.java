/*
 * Serializable reply to a payment or seat-block step: status and message, order id, total amount,
 * saved cards, overlay messages, a first-booking flag, a minimum-transaction error and a timer
 * count. Values are Strings or lists read through getters, and only order_id has a setter. orderId
 * and order_id are separate fields, each with its own getter, so a caller must read the one the
 * reply actually filled.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentResponse implements Serializable {

  private String isFirstBooking;
  private String orderId;
  private String totalAmount;
  private String message;
  private String minTrnsError;
  private ArrayList<ABInfoOverlayResponse> overlayMessages;
  private ArrayList<ABSavedCardType> savedCards;
  private String status;
  private String timerCountForPaymentPage;

  public String getIsFirstBooking() {
    return isFirstBooking;
  }

  public String getMessage() {
    return message;
  }

  public String getMinTrnsError() {
    return minTrnsError;
  }

  public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
    return overlayMessages;
  }

  public ArrayList<ABSavedCardType> getSavedCards() {
    return savedCards;
  }

  public String getStatus() {
    return status;
  }

  public String getTimerCountForPaymentPage() {
    return timerCountForPaymentPage;
  }

  /** The order the blocked seats belong to. */
  private String order_id;

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getTotalAmount() {
    return totalAmount;
  }
}
