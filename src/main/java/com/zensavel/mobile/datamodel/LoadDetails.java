/*
 * Records a sync as its date string and whether it succeeded, with setters for both; syncStatus
 * starts false.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class LoadDetails implements Serializable {

  private String syncDate;
  private boolean syncStatus;

  public String getSyncDate() {
    return syncDate;
  }

  public void setSyncDate(String syncDate) {
    this.syncDate = syncDate;
  }

  public boolean getSyncStatus() {
    return syncStatus;
  }

  public void setSyncStatus(boolean syncStatus) {
    this.syncStatus = syncStatus;
  }
}
