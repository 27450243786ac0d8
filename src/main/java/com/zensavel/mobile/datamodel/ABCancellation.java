/*
 * Holds whether a ticket can be cancelled fully or partly, its refund conditions and the amount
 * returned, all fixed at construction since there are no setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABCancellation implements Serializable {
	private String isCancellable;
	private  List<ABConditions> conditions;
	private String isPartialCancellable;
	private String return_amount;

	/**
	 * Leaves all four fields null, and without setters they stay null through the shown code.
	 */
	public ABCancellation(){}
	public ABCancellation(String isCancellable, List<ABConditions> conditions, String isPartialCancellable, String return_amount) {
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


}
