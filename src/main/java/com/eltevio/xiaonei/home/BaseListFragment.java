/*
 * Base for paged list screens backed by an XListView. initView turns pull-up loading on and
 * pull-down refresh off. Each load-more raises the page counter and then asks the subclass to
 * loadData, which reports back through showList or showError.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment3 implements XListView.OnRefreshListener {

    protected XListView listView;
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
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 显示数据列表
     */
    public abstract void showList(List<T> listData);

    /**
     * 显示错误信息
     */
    public abstract void showError(String errorMsg);

    /**
     * Left empty, since initView disables pull refresh.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * Lets callers reset paging, for example back to 0 before a fresh load; onLoadMore then counts
     * up from that value.
     */
    public void setPage(int page) {
        this.page = page;
    }

}
