/*
 * One titled image entry: a read-only pair of title and image URL.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class SafteyImageItemResponse implements Serializable {

  private String title;
  private String imageUrl;

  public String getTitle() {
    return title;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
