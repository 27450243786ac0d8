/*
 * Serializable view of one saved passenger: id, first and last name, age, gender and a nested
 * Preferences object, all read-only through getters and filled only by deserialization. Age stays
 * a String, so any numeric check is left to the caller. getPreferences returns the stored instance
 * itself and yields null unless preferences were filled, so callers check it before reading a
 * choice.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerList implements Serializable {

  private String age;
  private String first_name;
  private String gender;
  private String id;
  private String last_name;
  private Preferences preferences;

  public String getAge() {
    return age;
  }

  public String getFirst_name() {
    return first_name;
  }

  public String getGender() {
    return gender;
  }

  public String getId() {
    return id;
  }

  public String getLast_name() {
    return last_name;
  }

  public Preferences getPreferences() {
    return preferences;
  }

  /** The passenger's saved train-booking choices, kept with the co-passenger on the server. */
  public static class Preferences implements Serializable {
    /**
     * Every choice and flag here is a String read only through a getter, and a choice that was
     * never filled stays null rather than taking a default.
     */
    private String childBerthFlag;
    private String concessionOpted;
    private String concessionType;
    private String passengerNationality;
    private String passengerBedrollChoice;
    private String passengerIcardFlag;
    private String forGoConcessionOpted;
    private String passengerFoodChoice;
    private String passengerBerthChoice;

    public String getChildBerthFlag() {
      return childBerthFlag;
    }

    public String getConcessionOpted() {
      return concessionOpted;
    }

    public String getConcessionType() {
      return concessionType;
    }

    public String getPassengerNationality() {
      return passengerNationality;
    }

    public String getPassengerBedrollChoice() {
      return passengerBedrollChoice;
    }

    public String getPassengerIcardFlag() {
      return passengerIcardFlag;
    }

    public String getForGoConcessionOpted() {
      return forGoConcessionOpted;
    }

    public String getPassengerFoodChoice() {
      return passengerFoodChoice;
    }

    public String getPassengerBerthChoice() {
      return passengerBerthChoice;
    }
  }
}
