/*
 * Base for paged notification lists: it binds the XListView in the section layout and turns its
 * pull gestures into loadData calls. onRefresh restarts at page 0 and flags a replace, while
 * onLoadMore advances pageIndex and flags an append; subclasses read both fields when they build
 * requests and apply results.
 */
package com.eltevio.dgc.activity.message.notification;

import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

public abstract class SectionListFragment extends BaseFragment3 implements XListView.OnRefreshListener {
    protected XListView listView;
    public boolean isRefresh = true;
    public int pageIndex;
    public String requestUrl;


    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.section_list_view);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response arrives, and the subscribers switch it back on.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_section;
    }

    public abstract void loadData(boolean showLoading);


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isRefresh = true;
        listView.setPullLoadEnable(false);
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        isRefresh = false;
        loadData(false);
    }

}
