/*
 * Holds one passenger's entered details as plain mutable state, with only getters and setters and
 * no behaviour of its own. It implements Serializable so an instance can be carried through Java
 * serialization. Unlike the Sugar-backed passenger record, it has no database table. A single
 * object carries both the passenger values and the status flags that callers set on it (checked,
 * localPos and the two error states).
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerDetail implements Serializable {
    private String fullname;
    private String seatNo;
    private String mobilenumber;
    /**
     * Age is kept as text. No parsing or range check happens here, so any string is accepted,
     * including an empty string or null.
     */
    private String age;
    private String gender;
    private String mandatoryGender;
    /**
     * Defaults to 0 when built through the no-argument or single-name constructor, so a position
     * of 0 cannot by itself tell a set value from an unset one.
     */
    private int localPos;
    private boolean checkedStatus;
    /**
     * errorStatusForPassenger and errorStatusForTTD start false and change only through their
     * setters; nothing in this class sets them.
     */
    private boolean errorStatusForPassenger;
    private String concessionIdProof;
    private String concessionId;
    private String id;
    private TTDIdProofType idProofTTD;
    private boolean errorStatusForTTD;

    public ABPassengerDetail() {
    }

    /**
     * Sets only fullname; every other field keeps its default of null, 0 or false.
     */
    public ABPassengerDetail(String fullname) {
        this.fullname = fullname;
    }

    /**
     * Leaves seatNo, id, the concession fields, idProofTTD and both error flags unset, so these
     * must be filled through setters afterwards. The arguments are positional Strings, so swapping
     * age and gender, for example, still compiles.
     */
    public ABPassengerDetail(String fullname, String mobilenumber, String age, String gender, String mandatoryGender, int localPos, boolean checkedStatus) {
        this.fullname = fullname;
        this.mobilenumber = mobilenumber;
        this.age = age;
        this.gender = gender;
        this.mandatoryGender = mandatoryGender;
        this.localPos = localPos;
        this.checkedStatus = checkedStatus;
    }

    public String getAge() {
        return age;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public TTDIdProofType getIdProofTTD() {
        return idProofTTD;
    }

    public int getLocalPos() {
        return localPos;
    }

    public String getMandatoryGender() {
        return mandatoryGender;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public boolean isErrorStatusForPassenger() {
        return errorStatusForPassenger;
    }

    public boolean isErrorStatusForTTD() {
        return errorStatusForTTD;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public void setErrorStatusForPassenger(boolean errorStatusForPassenger) {
        this.errorStatusForPassenger = errorStatusForPassenger;
    }

    public void setErrorStatusForTTD(boolean errorStatusForTTD) {
        this.errorStatusForTTD = errorStatusForTTD;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdProofTTD(TTDIdProofType idProofTTD) {
        this.idProofTTD = idProofTTD;
    }

    public void setLocalPos(int localPos) {
        this.localPos = localPos;
    }

    public void setMandatoryGender(String mandatoryGender) {
        this.mandatoryGender = mandatoryGender;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
