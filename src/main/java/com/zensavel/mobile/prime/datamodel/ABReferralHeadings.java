/*
 * One referral heading with its content text. It is Serializable so it can sit inside the
 * response's heading list.
 */
package com.zensavel.mobile.prime.datamodel;

import java.io.Serializable;

public class ABReferralHeadings implements Serializable {

  private String heading;
  private String content;

  public String getHeading() {
    return heading;
  }

  public String getContent() {
    return content;
  }
}
