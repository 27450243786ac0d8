/*
 * One banner, made of an image URL to show and a link string, both read only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ConfirmBanners implements Serializable {

  private String bannerLink;
  private String bannerUrl;

  public String getBannerLink() {
    return bannerLink;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }
}
