/*
 * Describes one ID-proof category by code, display value and a regex string, together with the
 * number entered for it and whether it is selected.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class TTDIdProofType implements Serializable {

    private String categoryCode;
    private String categoryValue;
    /**
     * Stored only as text; nothing in this class compiles it or checks idProofNo against it.
     */
    private String regex;
    private String idProofNo;
    /**
     * A Boolean wrapper, so it is null until setSelected runs, and unboxing a null getSelected()
     * into a boolean throws NullPointerException.
     */
    private Boolean isSelected;

    public TTDIdProofType(){}

    /**
     * Fills only the category fields; idProofNo and isSelected start null.
     */
    public TTDIdProofType(String categoryCode,String categoryValue,String regex){
        this.categoryCode=categoryCode;
        this.categoryValue=categoryValue;
        this.regex=regex;
    }


    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }


    public String getIdProofNo() {
        return idProofNo;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
