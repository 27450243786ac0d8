package com.zensavel.mobile;

import com.app.abhibus.R;

/**
 * Holds the styleable arrays that the custom text views pass to obtainStyledAttributes. The array
 * is the one aapt generates for the declare-styleable of the same name in res/values/attrs.xml,
 * so its attribute ids always match the resource table.
 */
public final class StyleableIds {

    /** Attributes of ABCustomTextView and ABCustomEditText; index 0 is {@code typeface}. */
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;

    private StyleableIds() {
    }
}
