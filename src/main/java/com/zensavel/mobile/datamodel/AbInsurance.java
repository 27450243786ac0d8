/*
 * Sugar ORM record with no fields beyond those SugarRecord supplies.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class AbInsurance extends SugarRecord implements Serializable {


  public AbInsurance() {
  }
}
