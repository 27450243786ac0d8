/*
 * Sugar ORM record for one state, with a code and a name; SugarRecord supplies the table id and
 * the persistence methods.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABStateList extends SugarRecord implements Serializable {

  private String stateCode;
  private String stateName;

  public ABStateList() {
  }

  public String getStateCode() {
    return stateCode;
  }

  public String getStateName() {
    return stateName;
  }
}
