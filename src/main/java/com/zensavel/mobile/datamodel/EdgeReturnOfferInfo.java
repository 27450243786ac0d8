/*
 * Carries only an operator id string, read through its getter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class EdgeReturnOfferInfo implements Serializable {

  private String operatorId;

  public String getOperatorId() {
    return operatorId;
  }
}
