/*
 * Carries enableChat and isBeta as strings, so callers compare text rather than test booleans.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABChatConfig implements Serializable {

  private String enableChat;
  private String isBeta;

  public String getEnableChat() {
    return enableChat;
  }

  public String getIsBeta() {
    return isBeta;
  }
}
