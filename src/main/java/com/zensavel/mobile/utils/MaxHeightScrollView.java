/*
 * Scroll view capped at 60% of the display height; content taller than that scrolls inside it.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that never grows taller than the given share of the screen height. */
public class MaxHeightScrollView extends ScrollView {
    private static final float MAX_SCREEN_SHARE = 0.6f;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 2000 px tall display gives maxHeight 1200. AT_MOST lets shorter content measure
        // smaller, and the parent's own height spec is replaced.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * MAX_SCREEN_SHARE);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
