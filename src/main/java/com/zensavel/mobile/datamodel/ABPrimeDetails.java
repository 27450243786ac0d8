/*
 * Serializable membership flag and expiry date, both Strings with getters only, so deserialization
 * fills them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPrimeDetails implements Serializable {

  private String isPrimeMember;
  private String primeExpiryDate;

  public String getIsPrimeMember() {
    return isPrimeMember;
  }

  public String getPrimeExpiryDate() {
    return primeExpiryDate;
  }
}
