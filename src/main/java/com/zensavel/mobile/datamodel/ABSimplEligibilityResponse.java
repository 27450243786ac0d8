/*
 * Reply holding just a status String, read-only from Java code.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSimplEligibilityResponse implements Serializable {
  private String status;

  public String getStatus() {
    return status;
  }
}
