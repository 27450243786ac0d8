package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABCancelPassengerDetails implements Serializable {
  private String seat_Num;

  public String getSeat_Num() {
    return seat_Num;
  }
}
