/*
 * Shows a user's card details as a list with pull refresh and load-more both turned off. initView
 * builds the list and adapter. initData reads the uid argument and queries the card through the
 * main API. The result goes to CardInfoSubscriber, which gets this fragment as host.
 */
package com.eltevio.dgc.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.entity.MyInfoItem;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListFragment extends PersonalListFragment {
    MyInfoAdapter adapter;
    List<MyInfoItem> items;
    private XListView listView;
    String uid;

    public static InfoListFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        InfoListFragment f = new InfoListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initView(View view) {
        // The adapter keeps this same list object, so whatever is put into items is what the list
        // shows.
        items = new ArrayList<>();
        listView = (XListView) view.findViewById(R.id.x_list_view);
        adapter = new MyInfoAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Called last, so listView is already assigned if the parent class calls getListView.
        super.initView(view);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void initData() {
        // Without arguments there is no uid, and no request is made.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            loadCard();
        }
    }

    private void loadCard() {
        // The subscription is set to end on the DESTROY lifecycle event.
        ApiClient.getMainApi().queryCard(uid)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CardInfoSubscriber(this));
    }

}
