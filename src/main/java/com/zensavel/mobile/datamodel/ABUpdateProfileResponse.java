/*
 * Profile update reply with a status and a message, both getter-only Strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABUpdateProfileResponse implements Serializable {

  private String status;
  private String message;

  public String getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }
}
