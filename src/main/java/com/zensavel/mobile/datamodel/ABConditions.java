/*
 * Holds one refund condition, made of a condition text and its refund percentage plus further
 * short-named fields, which Sugar ORM stores as a row of its own table. The two-argument
 * constructor fills only condition and refundPercentage, and those two have no setters, so a
 * record built with the no-arg constructor keeps them null.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABConditions extends SugarRecord implements Serializable {
	private String condition;
	private String refundPercentage;
	private String con;
	private String cc;
	private String ticketNumber;
	private String tl;
	private String rp;
	private String ti;
	/**
	 * Accessed as getIsLoggedIn and setIsLoggedIn, although the field is named islogin.
	 */
	private String islogin;

	public ABConditions(){}

	public ABConditions(String condition, String refundPercentage) {
		this.condition=condition;
		this.refundPercentage=refundPercentage;
	}

	public String getCc() {
		return cc;
	}

	public String getCon() {
		return con;
	}

	public String getCondition() {
		return condition;
	}

	public String getIsLoggedIn() {
		return islogin;
	}

	public String getRefundPercentage() {
		return refundPercentage;
	}

	public String getRp() {
		return rp;
	}

	public String getTi() {
		return ti;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public String getTl() {
		return tl;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public void setIsLoggedIn(String islogin) {
		this.islogin = islogin;
	}

	public void setRp(String rp) {
		this.rp = rp;
	}

	public void setTi(String ti) {
		this.ti = ti;
	}

	public void setTicketNumber(String ticketnumber) {
		this.ticketNumber = ticketnumber;
	}

	public void setTl(String tl) {
		this.tl = tl;
	}
}
