/*
 * Settings for a full-screen home banner: an animation URL, a background color code, a deep link
 * and two playback flags.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class HomePageFullBanner implements Serializable {

  private boolean autoDismiss;
  private String bgColorCode;
  private String deepLink;
  /**
   * enable is a String while autoDismiss and loop are booleans, so an absent enable value reads
   * null rather than false.
   */
  private String enable;
  private boolean loop;
  private String lottieBannerUrl;

  public boolean getAutoDismiss() {
    return autoDismiss;
  }

  public String getBgColorCode() {
    return bgColorCode;
  }

  public String getDeepLink() {
    return deepLink;
  }

  public String getEnable() {
    return enable;
  }

  public boolean getLoop() {
    return loop;
  }

  public String getLottieBannerUrl() {
    return lottieBannerUrl;
  }
}
