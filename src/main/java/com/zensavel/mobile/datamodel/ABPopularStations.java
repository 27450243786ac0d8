/*
 * Sugar ORM record storing popular stations as one String; the caller decides how several stations
 * are encoded in it.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABPopularStations extends SugarRecord implements Serializable {

  private String popularStations;

  public ABPopularStations() {
  }

  public String getPopularStations() {
    return popularStations;
  }

  public void setPopularStations(String popularStations) {
    this.popularStations = popularStations;
  }
}
