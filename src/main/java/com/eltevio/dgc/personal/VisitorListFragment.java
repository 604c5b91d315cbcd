/*
 * Lists the visitors of a user id passed in the arguments, 15 per page. onCreateView inflates the
 * layout, wires the XListView and loads at once, but loadData only sends a request when arguments
 * exist. requestVisitors sends the user id, location values from PrefsHelper, an offset and the
 * page size. It shows a loading hint on subscribe and passes the reply to VisitorsSubscriber.
 */
package com.eltevio.dgc.personal;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.VisitorAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

/**
 * 我的访客列表
 */
public class VisitorListFragment extends BaseFragment implements XListView.OnRefreshListener {
    VisitorAdapter adapter;
    XListView listView;
    private int page;
    private String userId;
    /**
     * True when the latest request restarted from page 0, and false when it asked for the next
     * page.
     */
    boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_listview, container, false);
        initViews(root);
        loadData();
        return root;
    }

    public void initViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.x_list_view);
        adapter = new VisitorAdapter(getContext(), 1);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new VisitorItemClickListener(this));
    }

    public void loadData() {
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
            requestVisitors(true);
        }
    }

    public void requestVisitors(boolean isShowLoading) {
        // The offset is page * 15, so page 2 asks for items 30 to 44. The subscription ends at the
        // DESTROY lifecycle event.
        ApiClient.getMainApi().getVisitors(userId, PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), page * 15, 15)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribe(new VisitorsSubscriber(this));
    }

    @Override
    public void onRefresh() {
        page = 0;
        refreshing = true;
        requestVisitors(false);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, so the first load-more after the initial page 0
        // asks for offset 15.
        page++;
        refreshing = false;
        requestVisitors(false);
    }

    public static VisitorListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("uid", userId);
        VisitorListFragment fragment = new VisitorListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
