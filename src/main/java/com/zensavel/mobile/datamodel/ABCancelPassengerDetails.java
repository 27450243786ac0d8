/*
 * Holds a passenger's seat number and age, both as strings and both read-only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABCancelPassengerDetails implements Serializable {
  private String seat_Num;
  private String age;

  public String getAge() {
    return age;
  }

  public String getSeat_Num() {
    return seat_Num;
  }
}
