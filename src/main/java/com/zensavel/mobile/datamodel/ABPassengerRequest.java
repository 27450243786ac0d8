/*
 * Serializable name, age and gender of one passenger; ABRequest carries a list of these. Age is a
 * String, so no range is enforced and an empty or non-numeric value passes through unchanged.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerRequest implements Serializable {

  private String age;
  private String first_name;
  private String gender;
  private String last_name;

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getFirst_name() {
    return first_name;
  }

  public void setFirst_name(String first_name) {
    this.first_name = first_name;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getLast_name() {
    return last_name;
  }

  public void setLast_name(String last_name) {
    this.last_name = last_name;
  }
}
