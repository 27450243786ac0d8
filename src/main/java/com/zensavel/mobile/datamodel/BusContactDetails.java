/*
 * One contact entry, a name and a phone number kept as strings and read only through getters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class BusContactDetails implements Serializable {

  private String contactNumber;
  private String name;

  public String getContactNumber() {
    return contactNumber;
  }

  public String getName() {
    return name;
  }
}
