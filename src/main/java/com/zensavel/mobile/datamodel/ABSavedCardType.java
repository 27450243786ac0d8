/*
 * Read-only holder for a saved card's token, number, type and name on card. Nothing here assigns
 * these fields, so a new instance returns null throughout.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSavedCardType implements Serializable {

  private String card_token;
  private String cardNumber;
  private String cardType;
  private String nameOnCard;

  public String getCard_token() {
    return card_token;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getCardType() {
    return cardType;
  }

  public String getNameOnCard() {
    return nameOnCard;
  }
}
