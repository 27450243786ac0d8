/*
 * Sugar ORM record type with no fields of its own, only what SugarRecord supplies.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABSearchFilter extends SugarRecord implements Serializable {


  public ABSearchFilter() {
  }
}
