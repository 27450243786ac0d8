package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSavedCardType implements Serializable {

  private String card_token;

  public String getCard_token() {
    return card_token;
  }
}
