/*
 * Draws a one-line progress bar: a thick reached segment, then the percentage text, then a thin
 * unreached segment out to the right padding. setProgress clamps progress to 0..max, and setMax
 * accepts only positive values. onDraw derives both the label and the split point from
 * progress/max. Each setter calls invalidate, so the next draw shows the new value.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分、数字、未完成部分依次画在一行
 */
public class NumberProgressBar extends View {

    /**
     * Always positive, because setMax ignores zero and negative values; this keeps the divisions
     * in onDraw from dividing by zero.
     */
    private long max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#FF6600"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#FF6600"));
        textPaint.setTextSize(12 * density);
    }

    public void setMax(long max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped against max as it is at this call: 150 with max 100 stores 100, and -5 stores 0.
        this.progress = (int) Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 times the text size plus vertical padding; 12dp text at density 2 gives 36
        // px plus padding. resolveSize lets an exact spec win and caps the height at an at-most
        // spec.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, computed in long arithmetic and truncated: progress 33 with max 200
        // gives 3300 / 200 = 16%.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        // The track length excludes the label width, so reached line, text and unreached line
        // together span exactly the padded width.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float y = getHeight() / 2f;
        // The reached segment ends at the progress fraction of the track. The text starts at that
        // point, and the unreached line resumes right after the text's measured width.
        float reachedEnd = getPaddingLeft() + width * progress / max;
        canvas.drawLine(getPaddingLeft(), y, reachedEnd, y, reachedPaint);
        // Shifting the baseline by half of descent + ascent centres the glyphs vertically on the
        // line y.
        canvas.drawText(text, reachedEnd, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawLine(reachedEnd + textWidth, y, getWidth() - getPaddingRight(), y, unreachedPaint);
    }
}
