/*
 * Wraps one Address value, which is null until populated.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFetchAddressResponse implements Serializable {

  private Address address;

  public Address getAddress() {
    return address;
  }
}
