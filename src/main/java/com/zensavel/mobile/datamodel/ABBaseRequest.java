/*
 * Wraps a single mobile string with a getter and setter and does no format checking.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBaseRequest implements Serializable {

  private String mobile;

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
}
