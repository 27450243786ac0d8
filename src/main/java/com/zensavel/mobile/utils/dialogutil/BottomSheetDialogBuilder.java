/*
 * Keeps the three constructor values and uses them only in build(). Each call to build() makes and
 * shows a new dialog, so two calls put two sheets on screen.
 */
package com.zensavel.mobile.utils.dialogutil;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Builds a bottom sheet of the given theme and layout, opens it fully expanded and returns it. */
public class BottomSheetDialogBuilder {
    private final Context context;
    private final int themeResId;
    private final int layoutResId;

    public BottomSheetDialogBuilder(Context context, int themeResId, int layoutResId) {
        this.context = context;
        this.themeResId = themeResId;
        this.layoutResId = layoutResId;
    }

    public BottomSheetDialog build() {
        BottomSheetDialog dialog = new BottomSheetDialog(context, themeResId);
        dialog.setContentView(layoutResId);
        // Registered before show() so that it runs on the first showing. design_bottom_sheet is
        // the Material container whose behaviour holds the sheet state. If that container is
        // missing, the sheet stays in its default state.
        dialog.setOnShowListener(shown -> {
            FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dialog.show();
        return dialog;
    }
}
