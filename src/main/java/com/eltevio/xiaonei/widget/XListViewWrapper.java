/*
 * Adapts an XListView to PostsListView by passing each call through to the list. setOnLoadListener
 * bridges the two listener types, and showHint reuses the XListView's data-error text for the
 * footer message.
 */
package com.eltevio.xiaonei.widget;

import android.view.View;
import android.widget.ListAdapter;

import com.waychel.tools.widget.listview.XListView;

/** 用 XListView 实现的 {@link PostsListView} */
public class XListViewWrapper implements PostsListView {

    private final XListView listView;

    public XListViewWrapper(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnLoadListener(final OnLoadListener listener) {
        // Wraps the caller's listener in an XListView.OnRefreshListener that forwards both
        // callbacks unchanged.
        listView.setXListViewListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    @Override
    public void showHint(String hint) {
        // The hint goes through the error-text call, whether it reports loading or an error.
        listView.setDataError(hint);
    }

    @Override
    public void hideLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void showNoMore() {
        listView.showNoMoreData();
    }
}
