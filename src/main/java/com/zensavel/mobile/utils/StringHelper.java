/*
 * Strips every non-digit character; null yields an empty string.
 */
package com.zensavel.mobile.utils;

public class StringHelper {
    public static String digitsOnly(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
