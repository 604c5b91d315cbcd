package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 高度不超过 {@link #setMaxHeight(int)}（默认屏幕高度的一半）的 ListView，内容少时随内容高度 */
public class MaxHeightListView extends ListView {

    private int maxHeight;

    public MaxHeightListView(Context context) {
        this(context, null);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is half the screen height, e.g. 960px on a 1920px-tall screen.
        maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is always AT_MOST maxHeight, whatever the parent passes. So even under an
        // unspecified height, such as in a ScrollView, the list stops at maxHeight and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
