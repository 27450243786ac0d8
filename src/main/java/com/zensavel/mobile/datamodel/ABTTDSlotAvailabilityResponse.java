/*
 * Reply wrapping one booking info object whose date, slot time and amount are all Strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTTDSlotAvailabilityResponse implements Serializable {

  private TtdBookingInfo ttdBookingInfo;

  public TtdBookingInfo getTtdBookingInfo() {
    return ttdBookingInfo;
  }

  /**
   * Static nested class, so it can be built and serialized without an outer reply. The amount is
   * text and must be parsed before any arithmetic.
   */
  public static class TtdBookingInfo implements Serializable {
    private String darshanDate;
    private String ttdSlotTime;
    private String darshanAmount;

    public String getDarshanDate() {
      return darshanDate;
    }

    public String getTtdSlotTime() {
      return ttdSlotTime;
    }

    public String getDarshanAmount() {
      return darshanAmount;
    }
  }
}
