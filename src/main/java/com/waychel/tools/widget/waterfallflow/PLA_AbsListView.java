/*
 * A ListView with its own scroll listener interface, whose callbacks receive this view typed as
 * PLA_AbsListView. setOnScrollListener wraps the caller's listener in a platform OnScrollListener
 * that forwards each call.
 */
package com.waychel.tools.widget.waterfallflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 瀑布流列表的基类：滚动事件以 PLA_AbsListView 回调给 {@link OnScrollListener}
 */
public class PLA_AbsListView extends ListView {

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(final OnScrollListener l) {
        // This is an overload taking the nested interface, not an override. Both it and the
        // inherited setter end in the same super call, so the later registration replaces the
        // earlier one. Passing null clears the listener.
        super.setOnScrollListener(l == null ? null : new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Passes PLA_AbsListView.this, the same object as view, so the callback receives
                // it with the subclass type.
                l.onScrollStateChanged(PLA_AbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                l.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * 滚动监听；scrollState 取 {@link AbsListView.OnScrollListener} 的 SCROLL_STATE_* 值
     */
    public interface OnScrollListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
