/*
 * A LinearLayout whose orientation is fixed to vertical whenever it is built.
 */
package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical container of an expandable section. */
public class ExpansionLayout extends LinearLayout {
    public ExpansionLayout(Context context) {
        // Passes null attributes so that both constructors end in the same vertical setup.
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so an orientation given in XML is overridden.
        setOrientation(VERTICAL);
    }
}
