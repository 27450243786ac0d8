/*
 * Persisted record holding only an islogin string, read and written through its accessors;
 * SugarRecord provides the storage.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABHireOnWayPoints extends SugarRecord implements Serializable {

  private String islogin;

  public ABHireOnWayPoints() {
  }

  public String getIslogin() {
    return islogin;
  }

  public void setIslogin(String islogin) {
    this.islogin = islogin;
  }
}
