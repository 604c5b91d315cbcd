/*
 * Clips an image view's drawing to a circle or a rounded rectangle, with an optional fill behind
 * the image and a stroke around it. The constructor reads the styled attributes once.
 * onSizeChanged rebuilds the shared clipPath and drawRect from the current size and padding.
 * onDraw then uses both in a fixed order: fill, clipped image, border. The path is rebuilt only in
 * onSizeChanged.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import selnotia.view.Attrs;

/**
 * 按形状裁剪的图片：圆形（默认）或圆角矩形，可带描边和底色。
 * 属性：civ_shape（1 圆形，2 圆角矩形）、civ_shape_radius、civ_border_width、civ_border_color、
 * civ_border_overlay、civ_fill_color、civ_image_padding。只靠图显示的按钮可带字（WordImageView）。
 */
public class ShapeImageView extends WordImageView {

    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUND_RECT = 2;

    /**
     * Any value other than SHAPE_ROUND_RECT is drawn as a circle, so an unknown civ_shape value
     * falls back to the circle.
     */
    private int shape = SHAPE_CIRCLE;
    private float shapeRadius;
    private int borderWidth;
    private int borderColor = Color.WHITE;
    /**
     * When true, the border is drawn over the image's edge. When false, the image is inset by
     * borderWidth so that the border sits in the ring outside it.
     */
    private boolean borderOverlay;
    private int fillColor = Color.TRANSPARENT;
    private int imagePadding;

    /**
     * Written by updateClipPath and read by onDraw. They stay empty until the first size change.
     */
    private final Path clipPath = new Path();
    private final RectF drawRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These values are read only here. Nothing in this class changes them afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.ShapeImageView);
        borderWidth = a.getDimensionPixelSize(Attrs.Styleable.ShapeImageView_civ_border_width, 0);
        borderColor = a.getColor(Attrs.Styleable.ShapeImageView_civ_border_color, Color.WHITE);
        borderOverlay = a.getBoolean(Attrs.Styleable.ShapeImageView_civ_border_overlay, false);
        fillColor = a.getColor(Attrs.Styleable.ShapeImageView_civ_fill_color, Color.TRANSPARENT);
        imagePadding = a.getDimensionPixelSize(Attrs.Styleable.ShapeImageView_civ_image_padding, 0);
        shapeRadius = a.getDimension(Attrs.Styleable.ShapeImageView_civ_shape_radius, 0);
        shape = a.getInt(Attrs.Styleable.ShapeImageView_civ_shape, SHAPE_CIRCLE);
        a.recycle();

        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    /** 裁剪区域：去掉内边距，描边不压在图上时再让出描边宽度 */
    private void updateClipPath() {
        // Example: imagePadding 4 and borderWidth 3 without overlay give an inset of 7. A 100x100
        // view with no padding then clips to the rect 7..93, which is a circle of radius 43.
        float inset = imagePadding + (borderOverlay ? 0 : borderWidth);
        drawRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        clipPath.reset();
        if (shape == SHAPE_ROUND_RECT) {
            clipPath.addRoundRect(drawRect, shapeRadius, shapeRadius, Path.Direction.CW);
        } else {
            // The circle uses the shorter side, so a non-square rect gets a centred circle that
            // fits its smaller dimension.
            float radius = Math.min(drawRect.width(), drawRect.height()) / 2f;
            clipPath.addCircle(drawRect.centerX(), drawRect.centerY(), radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is painted through the clip path before the image, so it shows behind
        // transparent image pixels. A fully transparent fill color skips this draw.
        if (fillColor != Color.TRANSPARENT) {
            fillPaint.setColor(fillColor);
            canvas.drawPath(clipPath, fillPaint);
        }
        // Restoring to the saved count removes the clip again, so the border drawn afterwards is
        // not cut off by it.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its outline. In overlay mode, insetting by half the width
            // keeps the stroke inside drawRect. Otherwise, outsetting by half places it in the
            // ring reserved by updateClipPath. Example: borderWidth 4 with no padding gives
            // drawRect 4..96, which is outset to 2..98, so the stroke covers 0..4 and 96..100.
            float half = borderWidth / 2f;
            // A copy is made so that drawRect, which matches the clip path, stays unchanged.
            RectF border = new RectF(drawRect);
            if (borderOverlay) {
                border.inset(half, half);
            } else {
                border.inset(-half, -half);
            }
            if (shape == SHAPE_ROUND_RECT) {
                canvas.drawRoundRect(border, shapeRadius, shapeRadius, borderPaint);
            } else {
                canvas.drawCircle(border.centerX(), border.centerY(), Math.min(border.width(), border.height()) / 2f, borderPaint);
            }
        }
    }
}
