/*
 * Carries one passenger's name, age, gender, seat choices and ID or concession proof as Strings
 * for a booking request.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class PassengerRequestModel implements Serializable {

    private String idProofTypeName;
    private String concessionIdProof;
    private String idProof;
    private String concessionId;
    /**
     * Two separate age fields exist. setAge and getAge use age, while setAdultAge and the
     * four-argument constructor write adultage, which has no getter here.
     */
    private String age;
    private String adultname;
    private String adultage;
    /**
     * lastname and gender can be set but have no getters in this class.
     */
    private String lastname;
    private String gender;
    private String seat;
    private String rtnSeat;

    public PassengerRequestModel() {
    }



    /**
     * Sets only adultname, lastname, adultage and gender. Example: after construction with
     * adultage 30, getAge still returns null until setAge is called.
     */
    public PassengerRequestModel(String adultname, String lastname, String adultage, String gender) {

        this.adultname = adultname;
        this.lastname = lastname;
        this.adultage = adultage;
        this.gender = gender;

    }

    public String getAdultName() {
        return this.adultname;
    }

    public String getAge() {
        return this.age;
    }

    public String getConcessionId() {
        return this.concessionId;
    }

    public String getConcessionIdProof() {
        return this.concessionIdProof;
    }

    public String getIdProof() {
        return this.idProof;
    }

    public String getIdProofTypeName() {
        return this.idProofTypeName;
    }

    public String getRtnSeat() {
        return this.rtnSeat;
    }

    public String getSeat() {
        return this.seat;
    }

    /**
     * Writes adultage, not age, so getAge does not see this value.
     */
    public void setAdultAge(String age) {
        this.adultage = age;
    }

    public void setAdultName(String name) {
        this.adultname = name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
    }

    public void setLastName(String lastname) {
        this.lastname = lastname;
    }

    public void setRtnSeat(String rtnSeat) {
        this.rtnSeat = rtnSeat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

}
