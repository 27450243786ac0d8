/*
 * Read-only holder for a status, a gallery URL prefix and two lists of SafteyImageItemResponse
 * items. No constructor or setter assigns them, so a new instance returns null from every getter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABSafetyResponse implements Serializable {

  private String galleryUrlPrefix;
  private ArrayList<SafteyImageItemResponse> safeTMesures;
  private ArrayList<SafteyImageItemResponse> safetyImages;
  private String status;

  public String getGalleryUrlPrefix() {
    return galleryUrlPrefix;
  }

  public ArrayList<SafteyImageItemResponse> getSafeTMesures() {
    return safeTMesures;
  }

  public ArrayList<SafteyImageItemResponse> getSafetyImages() {
    return safetyImages;
  }

  public String getStatus() {
    return status;
  }
}
