/*
 * Draws a rounded line along the bottom of the view that slides between titles. On each scroll
 * event it computes the line's edges under the current title and the next one, according to the
 * width mode, and blends them by the scroll offset. onDraw only paints the stored rectangle.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下的横线，随滑动从当前标题移到下一个标题。
 * 模式：{@link #MODE_MATCH_EDGE} 与标题同宽，{@link #MODE_WRAP_CONTENT} 与标题文字同宽，{@link #MODE_EXACTLY} 固定宽度。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Keeps the list reference the navigator passes, so later refills of that list are visible
     * here.
     */
    private List<View> titleViews = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are a 3dp line height and a 20dp fixed width, converted to pixels by
        // density.
        lineHeight = 3 * density;
        lineWidth = 20 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** 横线颜色（取第一个） */
    public void setColors(int... colors) {
        // Only the first color is used; an empty array throws ArrayIndexOutOfBoundsException.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    /** 第 index 个标题下横线的左右位置 */
    private float[] lineBounds(int index) {
        View title = titleViews.get(index);
        float center = (title.getLeft() + title.getRight()) / 2f;
        float width;
        if (mode == MODE_EXACTLY) {
            width = lineWidth;
        } else if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            width = textView.getPaint().measureText(textView.getText().toString());
        } else {
            width = title.getWidth();
        }
        // The line is centered on the title; for example, a title spanning 100..220 in EXACTLY
        // mode with width 40 gives 140..180.
        return new float[]{center - width / 2f, center + width / 2f};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (titleViews.isEmpty()) {
            return;
        }
        // Clamping keeps both indices inside the title list. On the last title, next equals
        // current, so the line stays put.
        int current = Math.min(Math.max(position, 0), titleViews.size() - 1);
        int next = Math.min(current + 1, titleViews.size() - 1);
        float[] from = lineBounds(current);
        float[] to = lineBounds(next);
        // Linear blend of both edges. With title 0 at 0..100, title 1 at 100..220, MATCH_EDGE and
        // offset 0.5, left is 50 and right is 160.
        float left = from[0] + (to[0] - from[0]) * positionOffset;
        float right = from[1] + (to[1] - from[1]) * positionOffset;
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height rounds the ends. Before the first scroll event the rectangle
        // is empty, so nothing visible is drawn.
        canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
