package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * This class is used for to set Selected Date, Month, Year, Day,
 * Date in MM/DD/YYYY format, Month Name, Offset Value.
 */
public class DateDataModel implements Serializable {


    /**
     * Field for the Date
     */
    private int date;

    /**
     * Field for the Day
     */
    private String day;

    /**
     * Field for mmddyyyy
     */
    private String mmddyyyy;

    /**
     * Field for the Month
     */
    private int month;

    /**
     * Field for the Month Name
     */
    private String monthName;

    /**
     * Field for the Offset Value
     */
    private int offsetValue;

    /**
     * Field for the Year
     */
    private int year;

    /**
     * Field for whether isSelected is True or False
     */
    private boolean isSelected;

    /**
     * Constructor
     */
    public DateDataModel() {
    }

    /**
     * Constructor
     *
     * @param offsetValue Offset value
     */
    public DateDataModel(int offsetValue) {
        // Only offsetValue is assigned. date, month and year stay 0, the three Strings null and
        // isSelected false until set. A 0 read back cannot be told apart from a field never
        // filled.
        this.offsetValue = offsetValue;
    }

    /**
     * This method is used to return the Date
     *
     * @return same int value
     */
    public int getDate() {
        return date;
    }

    /**
     * This method is used to return the Day
     *
     * @return same String value
     */
    public String getDay() {
        return day;
    }

    /**
     * This method is used to return the mmddyyyy
     *
     * @return same String value
     */
    public String getMmddyyyy() {
        return mmddyyyy;
    }

    /**
     * This method is used to return the Month
     *
     * @return same int value
     */
    public int getMonth() {
        return month;
    }

    /**
     * This method is used to return the Month Name
     *
     * @return same String value
     */
    public String getMonthName() {
        return monthName;
    }

    /**
     * This method is used to return the Offset Value
     *
     * @return same int value
     */
    public int getOffsetValue() {
        return offsetValue;
    }

    /**
     * This method is used to return the Year
     *
     * @return same int value
     */
    public int getYear() {
        return year;
    }

    /**
     * This method is used to return the is Selected Value
     *
     * @return same boolean value
     */
    public boolean isSelected() {
        // With a boolean getter isSelected and setter setSelected, JavaBeans introspection names
        // this property "selected", not "isSelected".
        return isSelected;
    }

    /**
     * This method is used to set the Date
     *
     * @param date Date as a int value
     */
    public void setDate(int date) {
        this.date = date;
    }

    /**
     * This method is used to set the Day
     *
     * @param day Day as a String value
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     * This method is used to set the mmddyyyy
     *
     * @param mmddyyyy mmddyyyy as a String value
     */
    public void setMmddyyyy(String mmddyyyy) {
        // Stored on its own. Nothing keeps it in step with date, month and year, or monthName with
        // month, so a caller changing one must set the others too.
        this.mmddyyyy = mmddyyyy;
    }

    /**
     * This method is used to set the Month
     *
     * @param month Month as a int value
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * This method is used to set the Month Name
     *
     * @param monthName Month Name as a String value
     */
    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    /**
     * This method is used to set the Offset Value
     *
     * @param offsetValue Offset Value as a int value
     */
    public void setOffsetValue(int offsetValue) {
        this.offsetValue = offsetValue;
    }

    /**
     * This method is used to set the isSelected
     *
     * @param isSelected isSelected is as a boolean value
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * This method is used to set the Year
     *
     * @param year Year as a int value
     */
    public void setYear(int year) {
        this.year = year;
    }
}
