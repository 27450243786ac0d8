/*
 * View that draws one filled, anti-aliased circle in circleColor, centered in the padded area,
 * with a radius of half the shorter side.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {
    /**
     * Created once and reused on every draw; onDraw changes only its color.
     */
    private Paint paint;
    /**
     * Red until setCircleColor is called.
     */
    private int circleColor = Color.RED;

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int contentWidth = width - (paddingLeft + paddingRight);
        int contentHeight = height - (paddingTop + paddingBottom);
        // A 100 by 60 view with padding 10 on every side has a content area of 80 by 40, giving
        // radius 20 at (50, 30); odd sizes round down.
        int radius = Math.min(contentWidth, contentHeight) / 2;
        int centerX = paddingLeft + contentWidth / 2;
        int centerY = paddingTop + contentHeight / 2;
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    // These are optional methods in case you want to change the circle's color dynamically
    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate(); // This will call onDraw to redraw the view.
    }

    public int getCircleColor() {
        return circleColor;
    }
}
