/*
 * Formats a card number as the user types, grouping digits with spaces according to the length
 * CardBrand reports. As an InputFilter, it rejects edits that would exceed that length and inserts
 * spaces into incoming text at group breaks. As a TextWatcher, it then fixes spacing across the
 * whole text. The filter also records when a separator is backspaced, so the watcher can remove
 * the digit before it.
 */
package com.zensavel.mobile.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;

public class CardNumberValidator implements TextWatcher, InputFilter {

    private int pendingDeletePosition = 0;
    private String cardNumber;
    // Positions of the spaces separating the digit groups
    static final int[] groupBreaksFor15 = new int[]{4, 11};
    /**
     * Sixteen-digit numbers split 4-4-4-4 and fourteen-digit ones 4-4-4-2, while groupBreaksFor15
     * gives 4-6-5.
     */
    static final int[] groupBreaks = new int[]{4, 9, 14};

    @Override
    public void afterTextChanged(Editable editable) {


        cardNumber = StringHelper.digitsOnly(editable.toString());
        CardBrand cardBrand = CardBrand.fromCardNumber(cardNumber);
        int deletePosition = pendingDeletePosition;
        int start;
        if(deletePosition > 1) {
            start = deletePosition - 1;
            // The position is reset before deleting, because the delete re-triggers this watcher
            // and must not remove a second character. For example, backspacing the space at index
            // 4 of "1234 5678" records 4; '4' at index 3 is removed here, and the loop below
            // yields "1235 678".
            pendingDeletePosition = 0;
            if(deletePosition > start) {
                editable.delete(start, deletePosition);
            }
        }

        for (start = 0; start < editable.length(); start++) {
            char theChar = editable.charAt(start);
            if (cardBrand.numberLength() == 15 && (start == 4 || start == 11)
                    || (cardBrand.numberLength() == 16 || cardBrand.numberLength() == 14) && (start == 4 || start == 9 || start == 14)) {
                if (theChar != ' ') {
                    editable.insert(start, " ");
                }
            } else if (theChar == ' ') {
                // A space off a break position is removed, and start steps back so the character
                // that shifted into this index is checked too.
                editable.delete(start, start + 1);
                --start;
            }
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String digits = StringHelper.digitsOnly((new SpannableStringBuilder(dest)).replace(dstart, dend, source, start, end).toString());
        int numberLength = CardBrand.fromCardNumber(digits).numberLength();
        if(digits.length() > numberLength) {
            // Returning an empty string discards the edit, so digits past the brand's length never
            // enter the field.
            return "";
        }
        SpannableStringBuilder formatted = new SpannableStringBuilder(source);
        int[] breaks;
        if(numberLength == 15) {
            breaks = groupBreaksFor15;
        } else {
            breaks = groupBreaks;
        }

        int replacedLength = dend - dstart;
        for (int index = 0; index < breaks.length; index++) {
            // An empty source replacing one character that is a space at a break means the user
            // backspaced over a separator.
            if(source.length() == 0 && replacedLength == 1 && dstart == breaks[index] && dest.charAt(dstart) == ' ') {
                this.pendingDeletePosition = breaks[index];
            }

            int breakPosition = breaks[index];
            // Adds a space inside inserted text that spans a break, so pasted digits arrive
            // grouped. end grows to count the added space.
            if(dstart - replacedLength <= breakPosition && dstart + end - replacedLength >= breakPosition) {
                int insertPosition = breakPosition - dstart;
                // Typing "5" after "1234" (dstart 4, end 1) gives insertPosition 0 and returns "
                // 5", so the field reads "1234 5".
                if(insertPosition == end || insertPosition >= 0 && insertPosition < end && formatted.charAt(insertPosition) != ' ') {
                    formatted.insert(insertPosition, " ");
                    ++end;
                }
            }
        }
        return formatted;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
