/*
 * Shows a pull-to-refresh, load-more list of the people a user follows, fetched from the main API
 * with the uid taken from the fragment arguments. initView registers the fragment on the default
 * EventBus and wires the XListView to FollowListAdapter, with this fragment as refresh listener.
 * initData then reads the uid and makes the first request. Each request asks for 15 records from
 * offset and hands the result to FollowListEmptySubscriber. An AttentionEvent with action
 * "isAttention" reloads from the start, and the bus registration is dropped in onDestroyView.
 */
package com.eltevio.dgc.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.FollowListAdapter;
import com.eltevio.dgc.entity.event.AttentionEvent;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListFragment2 extends BaseFragment2 implements XListView.OnRefreshListener {

    XListView listView;
    FollowListAdapter adapter;
    /**
     * Start position sent with each request; it is set back to 0 on refresh and when the view is
     * destroyed, so a new view begins at the first record.
     */
    int offset;
    private String uid;

    public static FollowListFragment2 newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        FollowListFragment2 f = new FollowListFragment2();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        listView = (XListView) view.findViewById(R.id.xListView);
        adapter = new FollowListAdapter(null);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new FollowItemClickListener2(this));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        requestList();
    }

    private void requestList() {
        // Page size is fixed at 15, starting from the current offset.
        ApiClient.getMainApi().getFollowList(uid, offset, 15)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new FollowListEmptySubscriber(this));
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Resetting offset before requesting makes the reload fetch the first records again, for
        // example offset 30 becomes 0.
        offset = 0;
        requestList();
    }

    @Override
    public void onLoadMore() {
        // Requests from the current offset without changing it here.
        requestList();
    }

    @Override
    public void onDestroyView() {
        offset = 0;
        super.onDestroyView();
        // Checking first avoids unregistering an object the bus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only the "isAttention" action triggers a reload; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttentionEvent event) {
        switch (event.action) {
            case "isAttention":
                onRefresh();
                break;
            default:
                break;
        }
    }
}
