/*
 * A single title string exposed through a getter, with no setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class BusDetailsItem implements Serializable {

  private String title;

  public String getTitle() {
    return title;
  }
}
