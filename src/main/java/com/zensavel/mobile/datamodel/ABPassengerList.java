package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerList implements Serializable {

  private String age;
  private String first_name;
  private String gender;
  private String id;
  private String last_name;
  private String preferences;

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

  public String getPreferences() {
    return preferences;
  }
}
