/*
 * Shared base for the search more lists: it sets up the list with pull-to-load on and
 * pull-to-refresh off, and turns each load-more gesture into page++ followed by the subclass's
 * loadData. Subclasses take keyword and initial data from the caller and own how a page is
 * fetched.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 搜索结果“查看更多”列表：先显示传进来的结果，上拉时按页（每页 10 条）继续搜索
 */
public abstract class BaseSearchFragment<T> extends BaseFragment3 implements XListView.OnRefreshListener {

    protected XListView listView;
    /**
     * Starts at 0 and this class only ever increments it, so the first load-more asks loadData for
     * page 1.
     */
    protected int page;

    @Override
    public int getLayoutId() {
        return R.layout.x_list_view_layout;
    }

    @Override
    public void initView(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.section_list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * 已有的搜索结果（第一页）
     */
    public abstract void setData(List<T> data);

    /**
     * 搜索关键字，列表里高亮显示
     */
    public abstract void setKeyword(String keyword);

    /**
     * 按 {@link #page} 搜索下一页
     */
    public abstract void loadData();

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
