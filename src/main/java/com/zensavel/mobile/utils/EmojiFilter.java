/*
 * Builds an input filter that rejects a text insertion containing any surrogate or symbol
 * character.
 */
package com.zensavel.mobile.utils;

import android.text.InputFilter;

public class EmojiFilter {
    /** Drops typed emoji and other pictographs (surrogate pairs and symbol characters). */
    public static InputFilter[] getFilter() {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // An empty string replaces the whole inserted range, so pasting a word plus
                    // one emoji discards the word too.
                    return "";
                }
            }
            // Null keeps the insertion exactly as typed.
            return null;
        };
        return new InputFilter[]{filter};
    }
}
