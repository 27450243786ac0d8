/*
 * Serializable request holding one ticket number, which can be set but has no getter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABRefundStatusRequest implements Serializable {

  private String ticketNo;

  public void setTicketNo(String ticketNo) {
    this.ticketNo = ticketNo;
  }

}
