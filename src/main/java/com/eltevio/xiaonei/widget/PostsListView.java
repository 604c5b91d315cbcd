/*
 * Common contract for post lists with pull-to-refresh and load-more, so callers can drive the list
 * without depending on a concrete list widget.
 */
package com.eltevio.xiaonei.widget;

import android.view.View;
import android.widget.ListAdapter;

/** 帖子列表：下拉刷新、上拉加载更多的列表控件的共同接口 */
public interface PostsListView {

    /**
     * Fired by the list when the user pulls down to refresh or pulls up to load more.
     */
    interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    void addHeaderView(View header);

    void setAdapter(ListAdapter adapter);

    void setOnLoadListener(OnLoadListener listener);

    void setPullLoadEnable(boolean enable);

    /** 列表底部显示提示（加载中、出错信息） */
    void showHint(String hint);

    /** 结束加载中的提示 */
    void hideLoading();

    void stopRefresh();

    void stopLoadMore();

    /** 没有更多数据 */
    void showNoMore();
}
