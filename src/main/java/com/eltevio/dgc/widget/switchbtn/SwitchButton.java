/*
 * Draws a toggle entirely in onDraw: a rounded track in the tint colour when checked or the back
 * colour when not, with a circular thumb at the right or left end. Size defaults to 50 by 30 dp,
 * and the colours, thumb margin and corner radius come from styled attributes read once in the
 * constructor.
 */
package com.eltevio.dgc.widget.switchbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.eltevio.dgc.MainApplication;

import selnotia.view.Attrs;

/**
 * 开关：圆角底和圆形滑块，打开时底色为着色（kswTintColor，默认主题色）、滑块在右。点击切换。
 * 属性：kswTintColor、kswBackColor（关闭时底色）、kswThumbColor、kswThumbMargin、kswBackRadius。
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backRect = new RectF();
    private int tintColor;
    private int backColor;
    private int thumbColor;
    private float thumbMargin;
    private float backRadius;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.SwitchButton);
        tintColor = a.getColor(Attrs.Styleable.SwitchButton_kswTintColor, MainApplication.themeColor);
        backColor = a.getColor(Attrs.Styleable.SwitchButton_kswBackColor, Color.rgb(0xE3, 0xE3, 0xE3));
        thumbColor = a.getColor(Attrs.Styleable.SwitchButton_kswThumbColor, Color.WHITE);
        thumbMargin = a.getDimension(Attrs.Styleable.SwitchButton_kswThumbMargin, 2 * density);
        // -1 means no radius was set, and onDraw then uses half the track height, giving a pill
        // shape.
        backRadius = a.getDimension(Attrs.Styleable.SwitchButton_kswBackRadius, -1);
        a.recycle();
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the parent and caps the default at an at-most
        // limit; e.g. 50 dp is 100 px at density 2 unless the parent allows less.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the button's own text and drawable are never painted; the
        // track fills the area inside the padding.
        backRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = backRadius >= 0 ? backRadius : backRect.height() / 2f;
        paint.setColor(isChecked() ? tintColor : backColor);
        canvas.drawRoundRect(backRect, radius, radius, paint);

        // e.g. a 60 px high track with a 4 px margin gives a thumb radius of 26 px, centred 30 px
        // from the left edge when off or from the right edge when checked.
        float thumbRadius = backRect.height() / 2f - thumbMargin;
        float cx = isChecked() ? backRect.right - thumbMargin - thumbRadius : backRect.left + thumbMargin + thumbRadius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, backRect.centerY(), thumbRadius, paint);
    }
}
