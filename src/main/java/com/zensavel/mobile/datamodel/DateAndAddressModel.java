/*
 * Bundles a from address, a to address and a preformatted string into one Serializable value.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class DateAndAddressModel implements Serializable {

  /**
   * The addresses are typed Object, so callers cast on read, and serializing the model throws
   * NotSerializableException if either stored object is not Serializable.
   */
  private Object fromAddress;
  private Object toAddress;
  private String formattedString;

  /**
   * Leaves all three fields null.
   */
  public DateAndAddressModel() {
  }

  public DateAndAddressModel(Object fromAddress, Object toAddress, String formattedString) {
    this.fromAddress = fromAddress;
    this.toAddress = toAddress;
    this.formattedString = formattedString;
  }

  public Object getFromAddress() {
    return fromAddress;
  }

  public Object getToAddress() {
    return toAddress;
  }

  public String getFormattedString() {
    return formattedString;
  }
}
