/*
 * Clips the drawn image to an oval outline, which is recomputed from the view's current size
 * whenever the platform asks for it.
 */
package com.zensavel.mobile.utils.circularImage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view clipped to a circle. */
public class CircularImageView extends AppCompatImageView {
    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the full bounds, so a view that is not square shows an ellipse rather than
                // a circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline would only shape the shadow and the image would not be
        // clipped.
        setClipToOutline(true);
    }
}
