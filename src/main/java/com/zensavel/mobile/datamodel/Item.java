/*
 * Pairs an optional seat type with a title, and provides a shared comparator that orders
 * comma-separated strings by their third field.
 */
package com.zensavel.mobile.datamodel;

import java.util.Comparator;

public class Item{
    private String seattype;
    private String title;

    public Item() {}

    public Item (String seattype, String title) {
        this.seattype = seattype;
        this.title = title;
    }

    public Item (String title) {
        this.title = title;
    }

    public String getSeatType() {
        return seattype;
    }

    public String getTitle() {
        return title;
    }

    // Compares the third comma-separated column, ignoring spaces
    public static Comparator<String> columnWiseComparator = new Comparator<String>() {
        // All spaces are removed, not just trimmed, so New Delhi compares as NewDelhi. Ordering is
        // plain String.compareTo, so 10 sorts before 9. A string with fewer than three fields
        // throws ArrayIndexOutOfBoundsException, and a null string throws NullPointerException.
        public int compare(String o1, String o2) {
            String firstParts[] = o1.replace(" ", "").split(",");
            String secondParts[] = o2.replace(" ", "").split(",");

            return firstParts[2].compareTo(secondParts[2]);
        }
    };

}
