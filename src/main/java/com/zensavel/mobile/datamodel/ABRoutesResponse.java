/*
 * Wraps a list of ABRoute entries, each made of three read-only strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABRoutesResponse implements Serializable {

  /**
   * Nothing in the class assigns this list, so it is null on a new instance. The getter returns
   * the stored list itself.
   */
  private ArrayList<ABRoute> routesList;

  public ArrayList<ABRoute> getRoutesList() {
    return routesList;
  }

  // One bus route: rid its id, rn "source-destination" names, rv "sourceId-destinationId".
  public static class ABRoute implements Serializable {
    private String rid;
    private String rn;
    private String rv;

    public String getRid() {
      return rid;
    }

    public String getRn() {
      return rn;
    }

    public String getRv() {
      return rv;
    }
  }
}
