/*
 * One payment source entry made of title, type, payment mode and amount, all strings, so the
 * amount must be parsed before any arithmetic.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class FarePaymentSourcesResponse implements Serializable {

  private String amount;
  private String pgMode;
  private String title;
  private String type;

  public String getAmount() {
    return amount;
  }

  public String getPgMode() {
    return pgMode;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }
}
