/*
 * Holds a fare amount and title, both settable, plus a read-only isInclusiveFare flag. The flag is
 * a string, so a caller compares its text rather than testing a boolean.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFareObjResponse implements Serializable {

  private String amount;
  private String isInclusiveFare;
  private String title;

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getIsInclusiveFare() {
    return isInclusiveFare;
  }
}
