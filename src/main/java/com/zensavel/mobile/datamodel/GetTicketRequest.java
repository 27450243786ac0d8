package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class GetTicketRequest implements Serializable {


  /** The order whose ticket is asked for (the server books it once paid). */
  private String orderId;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }
}
