/*
 * Shrinks ViewPager pages as they move away from the centre, never below 85% of full size.
 */
package com.eltevio.xiaonei.ocmessage;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float MIN_SCALE = 0.85f;
        // Scale falls linearly with distance from the centre: position 0.1 gives 0.9, and anything
        // at 0.15 or farther is clamped to 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 10 * Math.abs(position);
        // Pages fully off to the left are set straight to the minimum scale.
        if (position <= -1f) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position >= 0f && position < 1f) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position >= 1f) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
