/*
 * Read-only int type code, which is 0 (Java's default for an int field) until a value is put in.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class SrpExpFilterResponse implements Serializable {

  private int type;

  public int getType() {
    return type;
  }
}
