/*
 * Configures a boarding map: a show flag, a fence distance and an alarm timeout held as doubles, a
 * passenger cap and a concession name held as strings, and a version. It has getters only, so an
 * absent number reads 0.0 and an absent flag reads false.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class BoardingMapResponse implements Serializable {

  private double alarmRunTimeoutInMnt;
  private double boardingFenceInKM;
  private String concessionName;
  private String maxPassengersAllowed;
  private boolean showBoardingMap;
  private String version;

  public double getAlarmRunTimeoutInMnt() {
    return alarmRunTimeoutInMnt;
  }

  public double getBoardingFenceInKM() {
    return boardingFenceInKM;
  }

  public String getConcessionName() {
    return concessionName;
  }

  public String getMaxPassengersAllowed() {
    return maxPassengersAllowed;
  }

  public boolean getShowBoardingMap() {
    return showBoardingMap;
  }

  public String getVersion() {
    return version;
  }
}
