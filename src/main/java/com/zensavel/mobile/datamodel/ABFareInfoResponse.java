/*
 * Describes one fare line with amount, fareType, title and type, all strings. The amount is not
 * parsed, so callers convert it themselves.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFareInfoResponse implements Serializable {

  private String amount;
  private String fareType;
  private String title;
  private String type;

  public String getAmount() {
    return amount;
  }

  public String getFareType() {
    return fareType;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }
}
