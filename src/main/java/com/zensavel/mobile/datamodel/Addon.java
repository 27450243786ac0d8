/*
 * One add-on entry: image URL, title, URL, redirect URL, and two flags kept as text, isPostData
 * and isNew. All are getter-only, so callers compare Strings rather than booleans.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class Addon implements Serializable {

  private String imgUrl;
  private String isPostData;
  private String title;
  private String url;
  private String redirectUrl;
  private String isNew;

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIsPostData() {
    return isPostData;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  public String getIsNew() {
    return isNew;
  }
}
