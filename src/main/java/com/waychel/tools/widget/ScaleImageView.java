/*
 * Sizes itself from the width its parent offers and an image width and height set from outside, so
 * a grid cell can reserve its height before the image arrives. Each setter requests a new layout.
 * Until both values are positive, the view measures like a plain ImageView.
 */
package com.waychel.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片原始宽高比决定高度的 ImageView（瀑布流用）
 */
public class ScaleImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
        requestLayout();
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0) {
            // The product is computed as long so large width × height values do not overflow int.
            // For example, width 360 with an 800×1200 image gives 360 × 1200 / 800 = 540, and the
            // division floors any remainder.
            int height = (int) ((long) width * imageHeight / imageWidth);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
