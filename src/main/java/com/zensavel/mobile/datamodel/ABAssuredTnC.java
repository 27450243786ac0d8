/*
 * Holds a title and description pair exposed only through getters; either is null when absent.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredTnC implements Serializable {

  private String title;
  private String description;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }
}
