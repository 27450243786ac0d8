/*
 * Read-only fare breakdown for a ticket, held as four ABFareObjResponse lists: discounts, fare
 * details, inclusive fares and net payable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketDetailsModel implements Serializable {

  private ArrayList<ABFareObjResponse> discountFareDetailsList;
  private ArrayList<ABFareObjResponse> fareDetailsList;
  private ArrayList<ABFareObjResponse> inclusiveFareDetailsList;
  private ArrayList<ABFareObjResponse> netPayableList;

  /**
   * Each getter returns the stored list itself, so a caller's edits change this model; a list is
   * null when never filled.
   */
  public ArrayList<ABFareObjResponse> getDiscountFareDetailsList() {
    return discountFareDetailsList;
  }

  public ArrayList<ABFareObjResponse> getFareDetailsList() {
    return fareDetailsList;
  }

  public ArrayList<ABFareObjResponse> getInclusiveFareDetailsList() {
    return inclusiveFareDetailsList;
  }

  public ArrayList<ABFareObjResponse> getNetPayableList() {
    return netPayableList;
  }
}
