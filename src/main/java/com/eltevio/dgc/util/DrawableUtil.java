/*
 * Tints a drawable with one color without affecting other drawables loaded from the same resource.
 */
package com.eltevio.dgc.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 图片着色
 */
public class DrawableUtil {

    /**
     * 返回用 color 着色后的图片（不影响共用同一资源的其他图片）
     */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate gives this drawable its own state before wrapping, so the tint does not spread to
        // every other use of the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
