/*
 * Shows hot posts in a pull-to-refresh XListView under a search and scan header, loading 15 at a
 * time from the main API. initView builds the list, header and network error view; initData then
 * sets postUrl and requests the first page, with results handed to HotPostsSubscriber, which
 * receives this fragment. onRefresh and onLoadMore set pageIndex and refreshing before each
 * request, and the login, post-refresh and attention events reset them to the first page and
 * reload. Network events add or remove the error header, and skin events redraw the adapter after
 * a short delay.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.event.AttentionEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.NetWorkEvent;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.common.ScreenUtils;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class HotPostsFragment extends BaseFragment2 implements XListView.OnRefreshListener {
    XListView listView;
    BaseListAdapter<PostsSimpleInfo, ActFlag> adapter;
    /**
     * Zero-based page number; the request offset is 15 times it.
     */
    int pageIndex;
    String postUrl;
    /**
     * True for a first-page reload, false for load-more; set just before each request.
     */
    boolean refreshing = true;
    LinearLayout netErrorView;
    private int cardHeight;
    View errorView;
    boolean firstLoad = true;

    public static HotPostsFragment newInstance() {
        return new HotPostsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_hot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving across view
        // recreation; the network handler uses listView, so it expects initView to have run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.x_list_view);
        View head_view_search = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_search, listView, false);
        View tv_head_view_search = head_view_search.findViewById(R.id.tv_head_view_search);
        tv_head_view_search.setOnClickListener(new SearchClickListener(this));
        View iv_head_view_scan = head_view_search.findViewById(R.id.iv_head_view_scan);
        iv_head_view_scan.setOnClickListener(new ScanClickListener(this));

        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(head_view_search);

        // Inflated with no parent so it can be added and removed as a list header later.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.error_text, null);
        netErrorView = (LinearLayout) errorView.findViewById(R.id.net_error);
        // For example, a 1080-pixel-wide screen gives 1080 / 2.5 = 432.
        cardHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5);
        netErrorView.setOnClickListener(new NetErrorClickListener(this));
        adapter = new RecommendPostsAdapter(getActivity(), 69);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        postUrl = getString(R.string.huashuo_main_tj_post_url) + HotPostsFragment.class.getSimpleName();
        loadPosts(true);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    private void loadPosts(boolean refresh) {
        // Fetches on an IO thread and delivers on the main thread; the binding to DESTROY_VIEW
        // stops delivery once the view is gone.
        buildPostsRequest(refresh).compose(SchedulerTransformers.<PostsCollectionApi>ioMainDelayError())
                .compose(this.<PostsCollectionApi>bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe(new HotPostsSubscriber(this));
    }

    private Observable<PostsCollectionApi> buildPostsRequest(boolean refresh) {
        // Offset is 15 * pageIndex with page size 15, so pageIndex 2 asks for items 30 to 44.
        return ApiClient.getMainApi().getNewHots(PrefsHelper.getInstance().getAppKind(), true, true, true, 15 * pageIndex, 15);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        // Load-more stays off while the first page reloads.
        listView.setPullLoadEnable(false);
        loadPosts(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so the offset moves by 15 on each load-more.
        pageIndex++;
        refreshing = false;
        loadPosts(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetWorkEvent netWorkEvent) {
        // A null network status counts as offline, the same as "No".
        if (PrefsHelper.getInstance().getNetStatus() == null || PrefsHelper.getInstance().getNetStatus().equals("No")) {
            listView.setPullLoadEnable(false);
            // errorView is added only when the list has at most two header views; with three or
            // more, nothing is added.
            if (listView.getHeaderViewsCount() == 2) {
                listView.addHeaderView(errorView);
            } else if (listView.getHeaderViewsCount() <= 1) {
                listView.addHeaderView(errorView);
            }
        } else {
            listView.setPullLoadEnable(true);
            if (errorView != null) {
                // removeHeaderView returns false when the view is not a header, so this also works
                // when errorView was never added.
                listView.removeHeaderView(errorView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent loginStatusEvent) {
        // Reloads only while the fragment is attached, because events can arrive at other times.
        if (isAdded() && !isDetached()) {
            pageIndex = 0;
            refreshing = true;
            loadPosts(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostsRefreshEvent event) {
        // Matches the fully qualified class name, while postUrl uses the simple name.
        if (event != null && event.action.equals(HotPostsFragment.class.getName())) {
            pageIndex = 0;
            // Delegates so that the same attachment check and first-page reset apply.
            onEventMainThread(new LoginStatusEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent skinEvent) {
        notifyAdapterDelayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttentionEvent attentionEvent) {
        switch (attentionEvent.action) {
            case "isAttention":
                // 刷新关注状态
                pageIndex = 0;
                refreshing = true;
                // initData rebuilds postUrl and requests the first page.
                initData();
                break;
        }
    }

    public void notifyAdapterDelayed() {
        if (adapter != null) {
            // Runs HotPostsRefreshAction on the main thread after 400 ms; adapter is null until
            // initView, so nothing is scheduled before then.
            AndroidSchedulers.mainThread()
                    .createWorker()
                    .schedule(new HotPostsRefreshAction(this), 400L, TimeUnit.MILLISECONDS);
        }
    }
}
