/*
 * Shows search results for a key in three stacked lists of posts, channels and apps. newInstance
 * stores the key in the arguments and onCreate reads it back. initView must run before initData,
 * because initData uses the views and adapters that initViews builds. initViews hides all three
 * lists and builds their header and footer views. initData attaches the headers before the
 * adapters and starts the request, whose loading action and subscriber receive this fragment. The
 * footer listeners read searchKey, appCount and the result lists only when they are clicked.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.adapter.AppSearchAdapter;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;
import com.eltevio.xiaonei.adapter.PostsAdapter;
import com.waychel.tools.widget.InnerListView;

import selnotia.gamecommunity.R;

import java.util.List;

public class SearchResultFragment extends BaseFragment2 {
    /**
     * The key given to newInstance; it is sent with the search request and read by the footer
     * listeners.
     */
    String searchKey;
    InnerListView postList;
    InnerListView kindList;
    PostsAdapter postsAdapter;
    ChannelSearchAdapter kindAdapter;
    /**
     * Read by the footer listeners, which forward a list to SearchMoreActivity only when it holds
     * more than three items; null means there is nothing to open.
     */
    List<Channel> kindChannels;
    List<PostsSimpleInfo> postResults;
    LoadingDialog loadingDialog;

    private InnerListView appList;
    private AppSearchAdapter appAdapter;
    private View appHeadView;
    private View appFootView;
    private TextView appFootText;
    /**
     * Number of app results; AppSearchMoreListener opens the app search screen only when this is
     * above 3.
     */
    int appCount;

    private View postHeadView = null;
    private TextView postHeadText = null;

    private View kindHeadView = null;
    private TextView kindHeadText = null;

    View postFootView = null;
    TextView postFootText = null;

    View kindFootView = null;
    TextView kindFootText = null;
    private String keyword = "";

    /**
     * The key goes into the arguments rather than a field, so it survives when the system
     * recreates the fragment, and onCreate reads it from there.
     */
    public static SearchResultFragment newInstance(String key) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, as newInstance does; a fragment created another way has
        // null arguments and fails here.
        searchKey = (String) getArguments().get("search_key");
    }

    @Override
    public int getLayoutId() {
        return R.layout.xn_fragment_all_search;
    }

    @Override
    public void initView(View rootView) {
        loadingDialog = new LoadingDialog(getContext());
        initViews(rootView);
    }

    private void initViews(View rootView) {
        postList = (InnerListView) rootView.findViewById(R.id.lv_post);
        kindList = (InnerListView) rootView.findViewById(R.id.lv_kind);
        appList = (InnerListView) rootView.findViewById(R.id.lv_app);

        postList.setVisibility(View.GONE);
        kindList.setVisibility(View.GONE);
        appList.setVisibility(View.GONE);

        postsAdapter = new PostsAdapter(getContext());
        kindAdapter = new ChannelSearchAdapter(getContext());
        appAdapter = new AppSearchAdapter();

        //视图
        //头部视图
        postHeadView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_head_kind_view, null);
        postHeadText = (TextView) postHeadView.findViewById(R.id.tv_head_view);

        kindHeadView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_head_kind_view, null);
        kindHeadText = (TextView) kindHeadView.findViewById(R.id.tv_head_view);

        // The app header and footer are inflated against appList without being attached, so their
        // layout params come from the list; the other headers and footers have a null parent.
        appHeadView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_head_app_view, appList, false);

        //底部视图
        postFootView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_foot_post_view, null);
        postFootText = (TextView) postFootView.findViewById(R.id.tv_foot_view);

        kindFootView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_foot_post_view, null);
        kindFootText = (TextView) kindFootView.findViewById(R.id.tv_foot_view);

        appFootView = LayoutInflater.from(getContext()).inflate(R.layout.xn_activity_search_foot_app_view, appList, false);
        appFootText = (TextView) appFootView.findViewById(R.id.tv_foot_view);

        //设置监听
        postFootView.setOnClickListener(new PostSearchMoreListener(this));
        kindFootView.setOnClickListener(new KindSearchMoreListener(this));
        appFootView.setOnClickListener(new AppSearchMoreListener(this));

        // Clickable headers take the taps themselves instead of passing them to the list as item
        // clicks.
        kindHeadView.setClickable(true);
        postHeadView.setClickable(true);
    }

    @Override
    public void initData() {
        postHeadText.setText(getContext().getString(R.string.xn_search_post_string));
        // Headers are added before setAdapter; older ListView versions throw if addHeaderView is
        // called after an adapter is set, so this order must stay.
        postList.addHeaderView(postHeadView);

        kindHeadText.setText(getContext().getString(R.string.xn_search_kind_string));
        kindList.addHeaderView(kindHeadView);

        appList.addHeaderView(appHeadView);

        postList.setAdapter(postsAdapter);
        kindList.setAdapter(kindAdapter);
        appList.setAdapter(appAdapter);
        // The request starts only after the adapters are attached, so results have somewhere to go
        // when they arrive.
        requestSearch();
    }

    @Override
    public ListView getListView() {
        // Returns null, so the base class gets no list view from this fragment.
        return null;
    }

    private void requestSearch() {
        // Searches apps of the stored app kind for searchKey. The loading action runs when the
        // subscription starts, and SearchResultSubscriber handles the reply; both are given this
        // fragment so they can reach its fields.
        ApiClient.getMainApi().searchApp(PrefsHelper.getInstance().getAppKind(), searchKey)
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new LoadingAction(SearchResultFragment.this)).subscribe(new SearchResultSubscriber(this));
    }
}
