/*
 * One deal line with a header and a subtitle, both settable, plus an isApplied flag kept as a
 * String with no setter, so callers compare it as text rather than as a boolean.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class DealsList implements Serializable {

  private String header;
  private String isApplied;
  private String subTitle;

  public String getHeader() {
    return header;
  }

  public String getIsApplied() {
    return isApplied;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
}
