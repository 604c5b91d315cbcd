/*
 * Shows a pull-to-refresh list of followed users for a user id passed in the arguments.
 * newInstance stores the id under "uid", and initView wires the XListView, adapter and item click
 * listener. initData reads the id back and calls loadData, which requests a page of 15 at
 * pageIndex and hands the reply to FollowListSubscriber. onRefresh resets pageIndex to 0 before
 * loading.
 */
package com.eltevio.dgc.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.FollowListAdapter;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

/**
 * 关注／被关注人列表
 */
public class FollowListFragment extends BaseFragment2 implements XListView.OnRefreshListener {
    FollowListAdapter adapter;
    XListView listView;
    int pageIndex;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initView(View root) {
        listView = (XListView) root.findViewById(R.id.xListView);
        // The adapter is created with null data, before any request has run.
        adapter = new FollowListAdapter(null);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new FollowItemClickListener(this));
    }

    @Override
    public void initData() {
        // Without arguments userId stays null, and loadData still sends the request with it.
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
        }
        loadData();
    }

    private void loadData() {
        // The request runs with io/main scheduling and delayed errors, and its subscription is
        // bound to the fragment's lifecycle.
        ApiClient.getMainApi().getFollowedList(userId, pageIndex, 15)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new FollowListSubscriber(this));
    }

    @Override
    public ListView getListView() {
        return null;
    }

    public static FollowListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("uid", userId);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The reset means a view recreated later starts requesting from page 0 again.
        pageIndex = 0;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
