/*
 * Wraps a single fare String, with a getter and no setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTicketFareDetails implements Serializable {

  private String fare;

  public String getFare() {
    return fare;
  }
}
