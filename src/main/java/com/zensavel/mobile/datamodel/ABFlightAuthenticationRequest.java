/*
 * Plain mutable holder for an authentication exchange: the two-argument constructor sets prd and
 * scope, and key, authorization_code and status start null until their setters run.
 */
package com.zensavel.mobile.datamodel;

public class ABFlightAuthenticationRequest {
    private String prd;
    private String scope;
    private String key;
    private String authorization_code;
    private String status;


    public ABFlightAuthenticationRequest() {
    }

    /**
     * Fills only prd and scope, so a caller reading status or authorization_code before they are
     * set gets null.
     */
    public ABFlightAuthenticationRequest(String prd, String scope) {
        this.prd = prd;
        this.scope = scope;
    }

    public String getAuthorization_code() {
        return authorization_code;
    }

    public String getKey() {
        return key;
    }

    public String getPrd() {
        return prd;
    }

    public String getScope() {
        return scope;
    }

    public String getStatus() {
        return status;
    }

    public void setAuthorization_code(String authorization_code) {
        this.authorization_code = authorization_code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
