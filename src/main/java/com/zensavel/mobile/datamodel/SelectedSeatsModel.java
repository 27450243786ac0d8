/*
 * Mutable pair of seat number and gender, both Strings with no check on their values. A new
 * instance has both null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class SelectedSeatsModel implements Serializable {

  private String gender;
  private String seatNo;

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getSeatNo() {
    return seatNo;
  }

  public void setSeatNo(String seatNo) {
    this.seatNo = seatNo;
  }
}
