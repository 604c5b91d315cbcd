/*
 * A TextView that draws a rounded-rectangle outline, and optionally a filled background, behind
 * its centred text. Colours and sizes start from XML attributes. They can then be replaced by a
 * preset type in setType or by an explicit colour string in showTag. onDraw reapplies the current
 * type before painting. As a result, a non-zero type's preset colours win over anything set from
 * attributes or by showTag.
 */
package com.eltevio.dgc.widget.switchbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import selnotia.fileio.DensityUtil;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.view.Attrs;
import selnotia.gamecommunity.R;

public class TagTextView extends TextView {

    /**
     * strokeWidth and cornerRadius are in pixels. type selects a colour preset from 0 to 4, where
     * 0 leaves the colours untouched.
     */
    private int strokeWidth, strokeColor, fillColor, cornerRadius, type;
    private Paint strokePaint, fillPaint;
    private RectF strokeRect, fillRect;
    /**
     * When useTextColor is set, the outline follows the text colour. When hollow is set, the fill
     * pass is skipped.
     */
    private boolean useTextColor, hollow;
    private TagClickCallback clickCallback;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Defaults of 0.5dp and 2dp are truncated to whole pixels. At density 2 they give 1px and
        // 4px, but at density 1 the 0.5dp width truncates to 0.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm);
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm);

        // Attributes are read by position 0 to 6, in the declared order of
        // Attrs.Styleable.TagTextView. Each read falls back to the default given when the
        // attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, Attrs.Styleable.TagTextView);
        strokeWidth = ta.getDimensionPixelSize(0, strokeWidth);
        cornerRadius = ta.getDimensionPixelSize(1, cornerRadius);
        strokeColor = ta.getColor(2, Color.parseColor("#E5E5E5"));
        fillColor = ta.getColor(3, Color.parseColor("#F4F4F4"));
        useTextColor = ta.getBoolean(4, false);
        hollow = ta.getBoolean(5, false);
        type = ta.getInteger(6, 0);
        // Recycling frees the TypedArray, and no attribute is read after this point.
        ta.recycle();

        strokePaint = new Paint();
        fillPaint = new Paint();
        strokeRect = new RectF();
        fillRect = new RectF();
        int left = getPaddingLeft() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm) : getPaddingLeft();
        int right = getPaddingRight() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm) : getPaddingRight();
        int top = getPaddingTop() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm) : getPaddingTop();
        int bottom = getPaddingBottom() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm) : getPaddingBottom();
        setPadding(left, top, right, bottom);
        // Centring keeps the text in the middle of the drawn box whatever size the view is given.
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Reapplied on every draw so that the preset's colours are in place before painting. Type
        // 0 keeps the colours from attributes or showTag.
        setType(type);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        // If the text colour differs, only strokeColor is updated here, and the paint keeps its
        // previous colour for this pass. On the next draw the two colours match, so the paint
        // picks up the new value.
        if (!useTextColor || strokeColor == getCurrentTextColor()) {
            strokePaint.setColor(strokeColor);
        } else {
            strokeColor = getCurrentTextColor();

        }
        // The top and left edges are inset by half the stroke, and the right and bottom edges by
        // the full stroke. For a 100x40 view with a 2px stroke, the rectangle is (1, 1, 98, 38).
        strokeRect.left = strokeRect.top = 0.5f * strokeWidth;
        strokeRect.right = getMeasuredWidth() - strokeWidth;
        strokeRect.bottom = getMeasuredHeight() - strokeWidth;
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);

        // The fill covers the same rectangle and is drawn after the outline, so it paints over the
        // outline's inner half. super.onDraw then draws the text on top of both.
        if (!hollow) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setStrokeWidth(strokeWidth);
            fillPaint.setColor(fillColor);
            fillRect.left = fillRect.top = 0.5f * strokeWidth;
            fillRect.right = getMeasuredWidth() - strokeWidth;
            fillRect.bottom = getMeasuredHeight() - strokeWidth;
            canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Types 1 and 2 give identical grey presets. Type 3 uses white text on a darker grey fill.
     * Type 4 uses white text with the stored app theme colour for both outline and fill, and falls
     * back to the default greys when no theme colour is stored. A stored string that
     * Color.parseColor rejects throws here, and that also happens during onDraw.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                break;
            case 1:
                setTextColor(getResources().getColor(R.color.text_content_787878));
                strokeColor = getResources().getColor(R.color.background_e5e5e5);
                fillColor = getResources().getColor(R.color.background_f4f4f4);
                break;
            case 2:
                setTextColor(getResources().getColor(R.color.text_content_787878));
                strokeColor = getResources().getColor(R.color.background_e5e5e5);
                fillColor = getResources().getColor(R.color.background_f4f4f4);
                break;
            case 3:
                setTextColor(getResources().getColor(R.color.white));
                strokeColor = getResources().getColor(R.color.background_e5e5e5);
                fillColor = getResources().getColor(R.color.background_c4c4c4);
                break;
            case 4://主题色
                setTextColor(getResources().getColor(R.color.white));
                if (PrefsHelper.getInstance().getAppThemeColor() == null) {
                    strokeColor = Color.parseColor("#E5E5E5");
                    fillColor = Color.parseColor("#F4F4F4");
                } else {
                    strokeColor = Color.parseColor(PrefsHelper.getInstance().getAppThemeColor());
                    fillColor = Color.parseColor(PrefsHelper.getInstance().getAppThemeColor());
                }
                break;
        }
        // postInvalidate allows this to be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * 以固定大小显示标签，颜色取 color 的后六位
     */
    public void showTag(String tagName, String color) {
        // Forces a fixed small tag: 8sp single-line white text in a 37x15dp box.
        setText(tagName);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        setLines(1);
        setHeight(DensityUtil.dip2px(this.getContext(), 15));
        setWidth(DensityUtil.dip2px(this.getContext(), 37));
        setTextColor(getResources().getColor(R.color.white));
        // A value of "0", an empty string or one shorter than six characters is replaced by a
        // fixed fallback. A null color throws on equals.
        if (color.equals("0") || color.equals("") || color.length() < 6) {
            color = "ffff00ff";
        }
        // Only the last six characters are kept, so "ff123456" becomes "#123456".
        color = color.substring(color.length() - 6, color.length());
        color = "#" + color;
        // A string with non-hex characters makes parseColor throw. The exception is swallowed, and
        // the previous colours are kept.
        try {
            strokeColor = Color.parseColor(color);
            fillColor = Color.parseColor(color);
        } catch (Exception e) {

        }
        postInvalidate();
    }

    public void setClickCallBack(TagClickCallback clickCallBack) {
        clickCallback = clickCallBack;
    }

    /**
     * 点击事件
     */
    public interface TagClickCallback {
    }
}
