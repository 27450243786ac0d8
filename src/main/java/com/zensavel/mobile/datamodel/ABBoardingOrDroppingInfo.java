/*
 * Describes one boarding or dropping place: identity, name, landmark, times, coordinates and
 * distance, all as strings, plus a positionClicked flag. Most fields are read-only. Callers can
 * change distance, positionClicked and type, and positionClicked starts false.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBoardingOrDroppingInfo implements Serializable {

  private String distance;
  /**
   * dt and dT are separate fields that differ only in case. getDt returns the first and getDT the
   * second, so the two must not be mixed up.
   */
  private String dt;
  private String dT;
  private String landMark;
  private String latlong;
  private String placeId;
  private String placeName;
  private String placeTime;
  /**
   * Kept as a string separate from placeTime; nothing here converts between the two.
   */
  private String placeTimeTwfFormat;
  private boolean positionClicked;
  private String type;

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getDt() {
    return dt;
  }

  public String getDT() {
    return dT;
  }

  public String getLandMark() {
    return landMark;
  }

  public String getLatlong() {
    return latlong;
  }

  public String getPlaceId() {
    return placeId;
  }

  public String getPlaceName() {
    return placeName;
  }

  public String getPlaceTime() {
    return placeTime;
  }

  public String getPlaceTimeTwfFormat() {
    return placeTimeTwfFormat;
  }

  public void setPositionClicked(boolean positionClicked) {
    this.positionClicked = positionClicked;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isPositionClicked() {
    return positionClicked;
  }
}
