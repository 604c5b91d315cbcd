package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 只靠图显示的按钮：在图的下方写上它的字（android:contentDescription），
 * 图标还是占位图形时用户也能认出它；字随按钮一起显示、隐藏。
 */
public class WordImageView extends ImageView {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setColor(Color.parseColor("#333333"));
        // 白色描边：字压在深色图形或标题栏上也看得清
        wordPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        CharSequence word = getContentDescription();
        if (word != null && word.length() > 0) {
            canvas.drawText(word.toString(), getWidth() / 2f, getHeight() - wordPaint.descent() - getPaddingBottom(), wordPaint);
        }
    }
}
