/*
 * A one-method callback that receives the View that was clicked.
 */
package com.zensavel.mobile.utils;

import android.view.View;

public interface ClickHandler {
    void onClick(View view);
}
