package com.zensavel.mobile.utils;

public class Constants {
    /** The tab to open on the main screen, -1 for none. */
    public static int selectedTabPosition = -1;

    /** No journey leg chosen yet. */
    public static final String DEFAULT_SOURCE_OF_SELECTION = "";

    /** The data-binding variable type of the assured-benefits sheet (no value is set by the code yet). */
    public enum AssuredBenefitType {
    }
}
