/*
 * Feedback question persisted through SugarRecord; the feedback adapter shows its title and
 * matches selections by its id.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABHireBusFeedbackQuestions extends SugarRecord implements Serializable {

  private String feedback_id;
  private String title;

  public ABHireBusFeedbackQuestions() {
  }

  public String getFeedback_id() {
    return feedback_id;
  }

  public String getTitle() {
    return title;
  }
}
