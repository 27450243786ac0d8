/*
 * Holds one question and answer pair plus a filterId string, all read-only and null when never
 * supplied.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredFaqsContent implements Serializable {

  private String filterId;
  private String question;
  private String answer;

  public String getFilterId() {
    return filterId;
  }

  public String getQuestion() {
    return question;
  }

  public String getAnswer() {
    return answer;
  }
}
