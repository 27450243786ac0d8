/*
 * LinearLayout that, after normal measurement, makes itself square by growing its shorter side to
 * match the longer one.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ABSquareLayout extends LinearLayout {
    public ABSquareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children measured at 120 by 80 give 120 by 120; the result can exceed the size the
        // parent offered.
        int maxSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(maxSize, maxSize);
    }
}
