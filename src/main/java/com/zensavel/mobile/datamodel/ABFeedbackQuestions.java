/*
 * Holds one feedback question, a title and its id, which Sugar ORM saves as a table row.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABFeedbackQuestions extends SugarRecord implements Serializable {
	private String title;
	private String feedback_id;
	public ABFeedbackQuestions(){

	}
	/**
	 * The id argument goes to feedback_id, not to the row id that SugarRecord assigns on save.
	 */
	public ABFeedbackQuestions(String title,String id) {
		this.title=title;
		this.feedback_id=id;
	}

	public String getFeedback_id() {
		return feedback_id;
	}

	public String getTitle() {
		return title;

	}

	public void setFeedback_id(String feedback_id) {
		this.feedback_id = feedback_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
