/*
 * Sugar ORM record with a title, a header text and a description, all getter-only Strings. Sugar
 * ORM builds rows through the empty constructor.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABUPIDetails extends SugarRecord implements Serializable {

  private String description;
  private String headerText;
  private String title;

  public ABUPIDetails() {
  }

  public String getDescription() {
    return description;
  }

  public String getHeaderText() {
    return headerText;
  }

  public String getTitle() {
    return title;
  }
}
