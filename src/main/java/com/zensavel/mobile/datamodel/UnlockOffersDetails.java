/*
 * Read-only offer popup text: title, subtitle, expiry text and popupTimeTime. All are Strings, so
 * any timing value is text that a caller must parse.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class UnlockOffersDetails implements Serializable {

  private String offerExpTxt;
  private String offerSubTitle;
  private String offerTitle;
  private String popupTimeTime;

  public String getOfferExpTxt() {
    return offerExpTxt;
  }

  public String getOfferSubTitle() {
    return offerSubTitle;
  }

  public String getOfferTitle() {
    return offerTitle;
  }

  public String getPopupTimeTime() {
    return popupTimeTime;
  }
}
