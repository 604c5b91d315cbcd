/*
 * Draws its drawable cropped to a rounded rectangle in place of ImageView's own drawing;
 * super.onDraw is never called, so the scale type set on the view does not apply. onDraw turns the
 * drawable into a bitmap and wraps it in a shader, scaled and offset like centerCrop inside the
 * padded content area. It then hands the paint and that area to drawShape, which subclasses
 * override to change the outline, as CircleImageView does. The paint, matrix and rectangle fields
 * are reused on every draw, while the bitmap shader is rebuilt each time.
 */
package com.waychel.tools.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片按 centerCrop 铺满，四角裁成圆角
 */
public class RoundImageView extends ImageView {

    /**
     * Radius in dp. drawShape multiplies it by the display density, so at density 3.0 it becomes
     * 24 px.
     */
    private static final float CORNER_RADIUS_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a drawable, or when the padding leaves no content width or
        // height.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // centerCrop
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The scale is the larger of the two axis ratios, so the image covers the whole area and
        // is cropped on the other axis. Example: a 200×100 area and a 100×100 bitmap give scale
        // max(2, 1) = 2, so the image becomes 200×200. Then dx = 0 and dy = (100 − 200) / 2 = −50,
        // cropping 50 px top and bottom before the padding offsets are added.
        float dx = (width - bitmap.getWidth() * scale) / 2f + getPaddingLeft();
        float dy = (height - bitmap.getHeight() * scale) / 2f + getPaddingTop();
        // The scale is set before postTranslate, so the offset is applied in view pixels after
        // scaling and is not scaled itself.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);

        // The area is in view coordinates with padding included, matching the shader translation
        // computed above.
        bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        drawShape(canvas, bounds, paint);
    }

    /**
     * 画出裁剪后的形状
     */
    protected void drawShape(Canvas canvas, RectF bounds, Paint paint) {
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /**
     * A BitmapDrawable's own bitmap is used as is, at its native size. Any other drawable is
     * rendered into a new ARGB_8888 bitmap at its intrinsic size, or at the content area size when
     * it reports no intrinsic size (for example, a ColorDrawable reports −1).
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so they must be set before draw. This also leaves the
        // new bounds on the drawable itself.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
