/*
 * Describes help content for an error: a case id, an image URL, a deep link and two message lines,
 * all strings with getters only, so absent values read as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ErrorHelpConfigModel implements Serializable {

  private String caseid;
  private String deepLinkUrl;
  private String imgUrl;
  private String message1;
  private String message2;

  public String getCaseid() {
    return caseid;
  }

  public String getDeepLinkUrl() {
    return deepLinkUrl;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getMessage1() {
    return message1;
  }

  public String getMessage2() {
    return message2;
  }
}
