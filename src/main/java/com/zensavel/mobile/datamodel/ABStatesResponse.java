/*
 * Reply carrying a status String and a list of ABStateList records. Neither field has a setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABStatesResponse implements Serializable {

  private List<ABStateList> statesList;
  private String status;

  public List<ABStateList> getStatesList() {
    return statesList;
  }

  public String getStatus() {
    return status;
  }
}
