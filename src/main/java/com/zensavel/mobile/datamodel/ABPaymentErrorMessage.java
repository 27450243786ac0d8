/*
 * Holds a payment error's two message texts, a contact number and a case id as a Sugar ORM record
 * that is also Serializable. Every field is stored, and each accessor simply reads or writes one
 * field.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABPaymentErrorMessage extends SugarRecord implements Serializable {
    private String message1;
    private String contactNumber;
    private String message2;
    private String caseid;

    public ABPaymentErrorMessage() {
    }

    /**
     * The case id comes first among the parameters but is declared last among the fields. All four
     * parameters are Strings, so the argument order must be kept by hand.
     */
    public ABPaymentErrorMessage(String caseid, String message1, String contactNumber, String message2) {
        this.caseid = caseid;
        this.message1 = message1;
        this.contactNumber = contactNumber;
        this.message2 = message2;
    }

    public String getCaseId() {
        return caseid;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setCaseId(String caseid) {
        this.caseid = caseid;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
