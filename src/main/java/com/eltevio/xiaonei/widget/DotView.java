/*
 * Custom view that draws a centered row of dotCount marks. onMeasure and onDraw compute the
 * content width the same way: dotCount marks plus the gaps between them. onDraw centers that span
 * and colours the marks up to curPosition with reachedColor. Setters that change the size call
 * requestLayout, those that change only appearance call invalidate, and setDotCount does both.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步骤指示点：一排 dotCount 个点（圆点或圆角条），当前位置及之前的为 reached 色，之后为 unreached 色。
 * fill 为 false 时只画边框（strokeWidth 宽）。
 */
public class DotView extends View {

    /**
     * Values for shapeType; any value other than SHAPE_RECT is drawn as a circle.
     */
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_RECT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int dotCount;
    /**
     * Marks whose index is at most curPosition get the reached colour, so 0 highlights the first
     * mark and -1 highlights none.
     */
    private int curPosition;
    private boolean fill = true;
    /**
     * Starts at 0, which Paint draws as a one-pixel hairline when fill is false.
     */
    private int strokeWidth;
    private int reachedColor = Color.DKGRAY;
    private int unreachedColor = Color.LTGRAY;
    private int shapeType = SHAPE_CIRCLE;
    private int gap;
    private int rectWidth;
    private int rectHeight;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Defaults are a 6 dp gap and 8 dp marks, converted to pixels with the screen density.
        gap = (int) (6 * density);
        rectWidth = (int) (8 * density);
        rectHeight = (int) (8 * density);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        requestLayout();
        invalidate();
    }

    public void setCurPostion(int position) {
        this.curPosition = position;
        invalidate();
    }

    public void setFill(boolean fill) {
        this.fill = fill;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setReachedColor(int reachedColor) {
        this.reachedColor = reachedColor;
        invalidate();
    }

    public void setUnreachedColor(int unreachedColor) {
        this.unreachedColor = unreachedColor;
        invalidate();
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        requestLayout();
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
        requestLayout();
    }

    /**
     * Rectangles are rectWidth wide. Circles use rectHeight as their diameter, so a circle's width
     * always equals its height.
     */
    private int dotWidth() {
        return shapeType == SHAPE_RECT ? rectWidth : rectHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gaps are counted only between marks, and Math.max keeps zero marks from giving a
        // negative gap. Example: 4 circles of 8 px with 6 px gaps need 4*8 + 3*6 = 50 px, plus
        // padding.
        int contentWidth = dotCount * dotWidth() + Math.max(0, dotCount - 1) * gap;
        // resolveSize applies the parent's exact or at-most limit, and otherwise uses the content
        // size.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(rectHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = dotWidth();
        int contentWidth = dotCount * w + Math.max(0, dotCount - 1) * gap;
        // Centering uses the whole view width and height; padding affects only the size measured
        // in onMeasure.
        float left = (getWidth() - contentWidth) / 2f;
        float top = (getHeight() - rectHeight) / 2f;
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i <= curPosition ? reachedColor : unreachedColor);
            rect.set(left, top, left + w, top + rectHeight);
            // The corner radius is half the height, so rectangles get fully rounded ends and
            // circles get rectHeight as their diameter.
            float radius = rectHeight / 2f;
            if (shapeType == SHAPE_RECT) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            }
            // Each mark moves left forward by its width plus one gap.
            left += w + gap;
        }
    }
}
