/*
 * Shows a horizontal row of small bordered text labels for post flags. setFlags rebuilds the row
 * from scratch on each call, styles every label in the application's theme color, and hides the
 * whole layout when no label is shown.
 */
package com.eltevio.xiaonei.widget.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;

import java.util.List;

/** 帖子标记（置顶、精华、热门……）的小标签，一排显示，最多 maxCount 个 */
public class OCPostsFlagLayout extends LinearLayout {

    public OCPostsFlagLayout(Context context) {
        this(context, null);
    }

    public OCPostsFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setFlags(List<String> flags, int maxCount) {
        // Clearing first stops repeated calls from adding labels after the ones already shown.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Shows at most maxCount flags, in list order. A maxCount of zero or less shows none and
        // hides the layout.
        int count = Math.min(flags.size(), maxCount);
        for (int i = 0; i < count; i++) {
            TextView label = new TextView(getContext());
            label.setText(flags.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            label.setTextColor(MainApplication.themeColor);
            // Sizes are dp multiplied by density. At density 2 the padding is 8px, the corner
            // radius 4px, the stroke 2px and the right margin 8px.
            label.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(2 * density);
            // Math.max keeps the border at least 1px when density is below 1; for example, 0.75
            // truncates to 0.
            border.setStroke(Math.max(1, (int) density), MainApplication.themeColor);
            label.setBackground(border);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (4 * density);
            addView(label, lp);
        }
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
