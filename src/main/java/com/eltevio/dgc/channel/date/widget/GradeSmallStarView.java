/*
 * Five 12dp ImageViews in one row. setGrade switches each one between the platform star_on and
 * star_off drawables, and the constructor calls setGrade(0) so all stars start off.
 */
package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selnotia.fileio.DensityUtil;

/**
 * 五星评分（小号）
 */
public class GradeSmallStarView extends LinearLayout {
    static final int STARS = 5;
    private final ImageView[] stars = new ImageView[STARS];

    public GradeSmallStarView(Context context) {
        this(context, null);
    }

    public GradeSmallStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DensityUtil.dip2px(context, 12);
        for (int i = 0; i < STARS; i++) {
            stars[i] = new ImageView(context);
            addView(stars[i], new LayoutParams(size, size));
        }
        setGrade(0);
    }

    /**
     * @param grade 0~5 分，四舍五入到整颗星
     */
    public void setGrade(float grade) {
        // Clamps the grade to 0 through 5, then rounds half up. For example, 3.5 lights 4 stars,
        // 3.4 lights 3, -1 lights 0 and 7 lights 5.
        int full = Math.round(Math.max(0, Math.min(STARS, grade)));
        for (int i = 0; i < STARS; i++) {
            stars[i].setImageResource(i < full ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }
}
