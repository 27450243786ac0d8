/*
 * Carries a passenger-list reply as plain fields: a status and a message, prime-expiry and
 * prime-member strings, and lists of passenger and account entries. Unlike the neighbouring
 * passenger classes it is not Serializable, and every member is a simple getter or setter.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABPassengerResponse {
    private String status;
    private String message;
    private String primeExpiryDate;
    /**
     * isPrimeMember and primeExpiryDate are Strings, so any comparison or date parsing is left to
     * the caller.
     */
    private String isPrimeMember;
    private String passenger_id;
    private ArrayList<ABPassengerList> passengers;
    private ArrayList<ABAccount> account;

    public ABPassengerResponse() {
    }

    /**
     * Sets everything except passenger_id, which stays null until setPassenger_id is called. The
     * list arguments are stored by reference, so later changes to the caller's lists show through
     * getPassengers and getAccount.
     */
    public ABPassengerResponse(String status, String message, String primeExpiryDate, String isPrimeMember, ArrayList<ABPassengerList> passengers, ArrayList<ABAccount> account) {
        this.status = status;
        this.message = message;
        this.primeExpiryDate = primeExpiryDate;
        this.isPrimeMember = isPrimeMember;
        this.passengers = passengers;
        this.account = account;
    }

    public ArrayList<ABAccount> getAccount() {
        return account;
    }

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public String getMessage() {
        return message;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public ArrayList<ABPassengerList> getPassengers() {
        return passengers;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount(ArrayList<ABAccount> account) {
        this.account = account;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public void setPassengers(ArrayList<ABPassengerList> passengers) {
        this.passengers = passengers;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
