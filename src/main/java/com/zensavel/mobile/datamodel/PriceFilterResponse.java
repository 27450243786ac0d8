/*
 * Read-only price-filter settings: lottieFabUrl, and an auto-enable switch kept as a String rather
 * than a boolean.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class PriceFilterResponse implements Serializable {

  private String autoEnable;
  private String lottieFabUrl;

  public String getAutoEnable() {
    return autoEnable;
  }

  public String getLottieFabUrl() {
    return lottieFabUrl;
  }
}
