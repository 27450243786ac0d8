/*
 * NestedScrollView subclass that adds no behaviour; the AttributeSet constructor allows XML
 * inflation.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
