/*
 * Seat numbers for a lower deck and an upper deck, kept as two String lists with getters only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABSeatResponse implements Serializable {

  private List<String> lowerDeck_seat_nos;
  private List<String> upperDeck_seat_nos;

  public List<String> getLowerDeck_seat_nos() {
    return lowerDeck_seat_nos;
  }

  public List<String> getUpperDeck_seat_nos() {
    return upperDeck_seat_nos;
  }
}
