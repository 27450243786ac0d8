/*
 * Holds a single URL string, exposed read only through a getter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ElasticSearchConfig implements Serializable {

  private String url;

  public String getUrl() {
    return url;
  }
}
