/*
 * A GridView that measures tall enough to lay out every cell, for use inside another scrolling
 * container. It does this by replacing the height constraint its parent passes in.
 */
package com.waychel.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动容器里的 GridView：不自己滚动，高度撑开显示全部格子
 */
public class XGridView extends GridView {

    public XGridView(Context context) {
        super(context);
    }

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView sum all its rows. The value is shifted right by
        // two because a MeasureSpec stores its mode in the top two bits, and the size must fit in
        // the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
