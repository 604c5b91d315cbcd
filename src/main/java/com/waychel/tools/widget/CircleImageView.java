/*
 * Keeps RoundImageView's centerCrop shader and padding-aware content area, and replaces only the
 * final outline with a circle.
 */
package com.waychel.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawShape(Canvas canvas, RectF bounds, Paint paint) {
        // The diameter is the shorter side of the content area. A 100×60 area draws a circle of
        // radius 30 at its centre, and the shader-filled area outside the circle is left
        // unpainted.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }
}
