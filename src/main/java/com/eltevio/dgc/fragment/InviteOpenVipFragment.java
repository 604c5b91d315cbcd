/*
 * Shows the invite rewards for opening VIP as a list that only loads more and never refreshes.
 * Each load shows a loading dialog, requests 15 items starting at the offset in `page`, and passes
 * the response to InviteOpenVipSubscriber. That subscriber writes straight into this fragment's
 * `listView`, `adapter`, `page` and `loadingDialog`, so these fields must be set before any
 * response arrives.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.RegisterRewardAdapter;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

public class InviteOpenVipFragment extends BaseFragment implements XListView.OnRefreshListener {

    public static InviteOpenVipFragment newInstance() {
        return new InviteOpenVipFragment();
    }

    XListView listView;
    RegisterRewardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_open_vip, container, false);
        initView(view);
        // Runs after initView because the subscriber needs `listView` and `adapter` to exist.
        loadData();
        return view;
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        adapter = new RegisterRewardAdapter(2);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    /**
     * Holds the number of items loaded so far, not a page index, because the subscriber adds each
     * response's list size to it.
     */
    int page;
    LoadingDialog loadingDialog;

    private void loadData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading("正在加载中...");
        // `page` is the start offset and 15 is the batch size; bindToLifecycle ends the
        // subscription at the matching lifecycle event, so late responses are dropped.
        ApiClient.getMainApi().getInviteVipList(page, 15)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(this.bindToLifecycle())
                .subscribe(new InviteOpenVipSubscriber(this));
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Runs when the user scrolls past the end and requests the next batch at the current offset.
     */
    @Override
    public void onLoadMore() {
        loadData();
    }
}
