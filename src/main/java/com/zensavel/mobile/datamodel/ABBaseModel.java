/*
 * Carries five String values, authenticate, imei, key, prd and version, each with a plain getter
 * and setter. Nothing here validates or derives them, so a value stays null until its setter runs,
 * and the setters can be called in any order.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBaseModel implements Serializable {

  private String authenticate;
  private String imei;
  private String key;
  private String prd;
  private String version;

  public String getAuthenticate() {
    return authenticate;
  }

  public void setAuthenticate(String authenticate) {
    this.authenticate = authenticate;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getPrd() {
    return prd;
  }

  public void setPrd(String prd) {
    this.prd = prd;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
