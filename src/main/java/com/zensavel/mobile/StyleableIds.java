package com.zensavel.mobile;

import com.app.abhibus.R;

/** The attribute sets that the app's custom views read, as obtainStyledAttributes takes them. */
public final class StyleableIds {
    /** Index 0 is the `typeface` attribute. */
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
}
