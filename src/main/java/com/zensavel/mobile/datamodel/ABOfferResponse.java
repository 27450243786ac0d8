/*
 * Serializable pair of a status string and an offers list; with no setters, only deserialization
 * fills either.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABOfferResponse implements Serializable {

  private String status;
  private ArrayList<ABOffers> offers;

  public String getStatus() {
    return status;
  }

  public ArrayList<ABOffers> getOffers() {
    return offers;
  }
}
