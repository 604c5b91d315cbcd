/*
 * Calls the fragment's onTouchDown when the list enters the touch-scroll state, that is, when a
 * finger drag begins. Changes to fling or idle are ignored, and onScroll does nothing.
 */
package com.eltevio.dgc.channel.groupchat;

import android.widget.AbsListView;

/**
 * 手指拖动聊天列表时收起输入法和面板
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final AbstractChatFragment fragment;

    ScrollListener(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.onTouchDown();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
