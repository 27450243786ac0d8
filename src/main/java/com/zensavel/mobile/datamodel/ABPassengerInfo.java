/*
 * Stores a passenger's profile as a Sugar ORM record, so each instance maps to a database row
 * through SugarRecord's save and query methods. It is also Serializable for Java serialization.
 * Every persisted value is a String, including age and the various flags and choices, so no type
 * checking or parsing happens here. Three fields are marked @Ignore: they exist only in memory and
 * return to their defaults whenever a record is loaded back from the database.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

/**
 * Sugar ORM derives the table columns from the non-ignored fields below, so renaming or removing
 * one of them changes the stored schema.
 */
public class ABPassengerInfo  extends SugarRecord implements Serializable {
    private String fullname;
    private String mobilenumber;
    private String age;
    private String gender;
    private String email;
    private String passengerid;
    private String childBerthFlag;
    private String passengerNationality;
    private String passengerBedrollChoice;
    private String concessionOpted;
    private String passengerIcardFlag;
    private String forGoConcessionOpted;
    private String passengerFoodChoice;
    private String passengerBerthChoice;
    private String concessionType;
    /**
     * Stored like the other columns. It is set only through the constructor or setSync_status, and
     * nothing in this class changes it on save.
     */
    private String sync_status;
    private @Ignore
    boolean checkedStatus;
    private @Ignore
    String concessionIdProof;
    private @Ignore
    String concessionId;

    /**
     * Sugar ORM builds records through a no-argument constructor when loading rows; it leaves
     * every field at its default.
     */
    public ABPassengerInfo() {
    }

    public ABPassengerInfo(String fullname, String mobilenumber,String age, String gender, String email , String passengerid, String childBerthFlag, String passengerNationality,
                           String passengerBedrollChoice , String concessionOpted , String passengerIcardFlag , String forGoConcessionOpted , String passengerFoodChoice ,
                           String passengerBerthChoice,String concessionType,String sync_status) {

        this.fullname = fullname;
        this.mobilenumber = mobilenumber;
        this.age = age;
        this.gender = gender;
        this.email =email;
        this.passengerid = passengerid;
        this.childBerthFlag = childBerthFlag;
        this.passengerNationality = passengerNationality;
        this.passengerBedrollChoice = passengerBedrollChoice;
        this.concessionOpted = concessionOpted;
        this.passengerIcardFlag = passengerIcardFlag;
        this.forGoConcessionOpted = forGoConcessionOpted;
        this.passengerFoodChoice = passengerFoodChoice;
        this.passengerBerthChoice = passengerBerthChoice;
        this.concessionType = concessionType;
        this.sync_status = sync_status;

    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    /**
     * Changing checkedStatus only alters the in-memory object; saving does not store it.
     */
    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    /**
     * Like checkedStatus, concessionIdProof and concessionId are lost once the record is reloaded,
     * so they must be set again on each loaded instance before use.
     */
    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassengerid() {
        return passengerid;
    }

    public void setPassengerid(String passengerid) {
        this.passengerid = passengerid;
    }

    public String getChildBerthFlag() {
        return childBerthFlag;
    }

    public void setChildBerthFlag(String childBerthFlag) {
        this.childBerthFlag = childBerthFlag;
    }

    public String getPassengerNationality() {
        return passengerNationality;
    }

    public void setPassengerNationality(String passengerNationality) {
        this.passengerNationality = passengerNationality;
    }

    public String getPassengerBedrollChoice() {
        return passengerBedrollChoice;
    }

    public void setPassengerBedrollChoice(String passengerBedrollChoice) {
        this.passengerBedrollChoice = passengerBedrollChoice;
    }

    public String getConcessionOpted() {
        return concessionOpted;
    }

    public void setConcessionOpted(String concessionOpted) {
        this.concessionOpted = concessionOpted;
    }

    public String getPassengerIcardFlag() {
        return passengerIcardFlag;
    }

    public void setPassengerIcardFlag(String passengerIcardFlag) {
        this.passengerIcardFlag = passengerIcardFlag;
    }

    public String getForGoConcessionOpted() {
        return forGoConcessionOpted;
    }

    public void setForGoConcessionOpted(String forGoConcessionOpted) {
        this.forGoConcessionOpted = forGoConcessionOpted;
    }

    public String getPassengerFoodChoice() {
        return passengerFoodChoice;
    }

    public void setPassengerFoodChoice(String passengerFoodChoice) {
        this.passengerFoodChoice = passengerFoodChoice;
    }

    public String getPassengerBerthChoice() {
        return passengerBerthChoice;
    }

    public void setPassengerBerthChoice(String passengerBerthChoice) {
        this.passengerBerthChoice = passengerBerthChoice;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    public String getSync_status() {
        return sync_status;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }
}
