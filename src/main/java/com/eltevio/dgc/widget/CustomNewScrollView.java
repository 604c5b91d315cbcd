/*
 * A ScrollView that, after its normal scroll handling, reports the new vertical offset to an
 * optional listener.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 把滚动位置报告给 {@link ScrollListener} 的 ScrollView（标题栏随滚动渐变） */
public class CustomNewScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollFraction(int scrollY);
    }

    private ScrollListener scrollListener;

    public CustomNewScrollView(Context context) {
        super(context);
    }

    public CustomNewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the raw vertical offset in pixels; no fraction is computed here.
            scrollListener.onScrollFraction(t);
        }
    }
}
