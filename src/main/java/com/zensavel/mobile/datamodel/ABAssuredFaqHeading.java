/*
 * Describes one FAQ heading with a filterId, a title and a selected flag. The flag starts false
 * and is the only field a caller can change, through setSelected.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredFaqHeading implements Serializable {

  private String filterId;
  private boolean selected;
  private String title;

  public String getFilterId() {
    return filterId;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getTitle() {
    return title;
  }

  public boolean isSelected() {
    return selected;
  }
}
