/*
 * Holds the cancellation answer for one ticket as a record Sugar ORM can store as a database row,
 * with extra ticket, login and charges-text fields. The conditions list is marked @Ignore, so
 * Sugar does not store it; save() first turns it into JSON in conditionsString, which is stored as
 * a column. Nothing here turns conditionsString back into a list, so getConditions returns only
 * what was set in memory.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class ABCancellationResponse extends SugarRecord implements Serializable {
	private String isCancellable;
	@Ignore
	private List<ABConditions> conditions;
	private String isPartialCancellable;
	private String return_amount;
	private String addtionalChargesText;
	private String isLoggedIn;
	private String ticketNo;
	private String conditionsString;

	public ABCancellationResponse(){}

	/**
	 * Serialises conditions with Gson before the base save writes the row, and returns the result
	 * of super.save(). When conditions is null, conditionsString keeps whatever it held before.
	 */
	@Override
	public long save() {
		if (conditions != null) {
			conditionsString= new Gson().toJson(conditions);
		}
		return super.save();
	}
	public ABCancellationResponse(String isCancellable, List<ABConditions> conditions, String isPartialCancellable, String return_amount) {
		this.isCancellable=isCancellable;
		this.conditions=conditions;
		this.isPartialCancellable=isPartialCancellable;
		this.return_amount=return_amount;
	}

	public List<ABConditions> getConditions() {
		return conditions;
	}

	public String getIsCancellable() {
		return isCancellable;
	}

	public String getIsPartialCancellable() {
		return isPartialCancellable;
	}

	public String getReturn_amount() {
		return return_amount;
	}

	public void setAddtionalChargesText(String addtionalChargesText) {
		this.addtionalChargesText = addtionalChargesText;
	}

	public String getAddtionalChargesText() {
		return addtionalChargesText;
	}

	public String getIsLoggedIn() {
		return isLoggedIn;
	}

	public void setIsLoggedIn(String isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketno) {
		this.ticketNo = ticketno;
	}

	public String getConditionsString() {
		return conditionsString;
	}

	public void setConditionsString(String conditionsString) {
		this.conditionsString = conditionsString;
	}

	public void setIsCancellable(String isCancellable) {
		this.isCancellable = isCancellable;
	}

	public void setConditions(List<ABConditions> conditions) {
		this.conditions = conditions;
	}

	public void setIsPartialCancellable(String isPartialCancellable) {
		this.isPartialCancellable = isPartialCancellable;
	}

	public void setReturn_amount(String return_amount) {
		this.return_amount = return_amount;
	}
}
