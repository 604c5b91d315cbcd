/*
 * Shows a pageable channel list for one navigation entry, whose type picks the API call and the
 * subscriber that handles the result. Pull-down refresh resets to page 0 and pull-up load moves to
 * the next page. loadChannels then asks for 15 items at offset page*15. The subscribers write back
 * into the package-private listView, adapter, refreshing and page fields, so those fields are the
 * state shared by the three classes. Results can only be applied after initView has created the
 * list view and adapter.
 */
package com.eltevio.dgc.main.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.main.recommend.AllChannelListAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import rx.Observable;

public class ChannelListFragment extends BaseFragment2 implements XListView.OnRefreshListener {

    XListView listView;
    /**
     * Starts true so the first load from initData replaces the list instead of appending to it.
     * The subscribers read this flag to choose between setChannels and appendChannels.
     */
    boolean refreshing = true;
    /**
     * Zero-based page index. The request offset is page*15, so page 2 asks for the items starting
     * at 30.
     */
    int page;

    AllChannelListAdapter adapter;
    AppNavigationApi.NavigationType navigationType;

    public static ChannelListFragment newInstance(Bundle bundle) {
        ChannelListFragment channelListFragment = new ChannelListFragment();
        channelListFragment.setArguments(bundle);
        return channelListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation entry must be supplied under "bundle_key", because initView and
        // loadChannels read its fields.
        navigationType = getArguments().getParcelable("bundle_key");
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_channel_list;
    }

    @Override
    public void initView(View mainView) {
        listView = (XListView) mainView.findViewById(R.id.xListView);

        final TextView title = (TextView) mainView.findViewById(R.id.tv_title);
        title.setText(navigationType.n_name);

        final TextView manager = (TextView) mainView.findViewById(R.id.tv_manager);
        ImageView back = (ImageView) mainView.findViewById(R.id.iv_back);
        back.setOnClickListener(new BackClickListener(this));

        adapter = new AllChannelListAdapter();

        listView.setAdapter(adapter);

        // Only the stored values -2 and 0 get the manage button. For type 4 they also get a
        // clickable create-channel header row.
        int k_level = PrefsHelper.getInstance().getSPm();
        if (navigationType.type == 4 && (k_level == -2 || k_level == 0)) {
            View sectionHeader = LayoutInflater.from(getContext())
                    .inflate(R.layout.create_channel_header, listView, false);
            sectionHeader.setOnClickListener(new CreateSectionClickListener(this));
            listView.addHeaderView(sectionHeader);
        }

        if (k_level == -2 || k_level == 0) {
            manager.setVisibility(View.VISIBLE);
            manager.setOnClickListener(new ManageClickListener(this));
        } else if (manager.getVisibility() != View.GONE) {
            manager.setVisibility(View.GONE);
        }

        listView.setPullLoadEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);

    }

    int[] parseIntArray(String n_value) {
        int[] values = null;
        try {
            String[] strings = n_value.split(",");
            values = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                values[i] = Integer.parseInt(strings[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public void initData() {
        loadChannels();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onRefresh() {
        page = 0;
        refreshing = true;
        // Pull-up loading stays off until a subscriber handles the response, so a load-more cannot
        // start while the first page is being replaced.
        listView.setPullLoadEnable(false);
        loadChannels();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, so the offset computed in loadChannels
        // already points at the next page.
        page++;
        refreshing = false;
        loadChannels();
    }

    /** 加载更多失败，下次仍取这一页 */
    void loadMoreFailed() {
        if (!refreshing) {
            page--;
        }
    }

    private void loadChannels() {
        // Types 0, 2 and 3 send SectionNewsApi results to SectionNewsSubscriber, and types 4, 5
        // and 9 use other subscribers. Any other type sends no request and leaves the list's
        // loading state as it is.
        switch (navigationType.type) {
            case 0:
                // Bound with bindToLifecycle, unlike the other branches, which unsubscribe at
                // DESTROY_VIEW.
                ApiClient.getMainApi().getInterestKind(PrefsHelper.getInstance().getAppKind(), page * 15, 15)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindToLifecycle())
                        .subscribe(new SectionNewsSubscriber(this));
                break;
            case 2:
                // This request takes no offset or count, so the page index has no effect for this
                // type.
                ApiClient.getMainApi().getFollowKindList(PrefsHelper.getInstance().getSUdid())
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new SectionNewsSubscriber(this));
                break;
            case 3:
                ApiClient.getForumApi().getVipKindList(PrefsHelper.getInstance().getAppKind(), page * 15, 15)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new SectionNewsSubscriber(this));
                break;
            case 4:
                // Goes through the overridable requestChannels and newSubscriber hooks, so a
                // subclass can change the call or the result handling for type 4 alone.
                requestChannels(navigationType.n_value, page, 15)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(newSubscriber());
                break;
            case 5:
                ApiClient.getMainApi().getPinDaoClassDetail(page * 15, 15, "class_kinds", navigationType.n_value, "yes")
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new ChannelDetailSubscriber(this));
                break;
            case 9:
                ApiClient.getMainApi().getNewClassList("class_kinds", "new", page * 15, 15)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new NewChannelSubscriber(this));
                break;
        }
    }

    /**
     * Turns a page index into an offset: page 3 with perpage 15 asks for the items starting at 45.
     */
    protected Observable<ChannelDetail> requestChannels(String kind, int page, int perpage) {
        return ApiClient.getMainApi().getChannelDetail(page * perpage, perpage, "kind", kind, "yes");
    }

    /**
     * Returns a ChannelDetailSubscriber bound to this fragment. Only type 4 loads get their
     * subscriber from here.
     */
    public ApiSubscriber<ChannelDetail> newSubscriber() {
        return new ChannelDetailSubscriber(this);
    }
}
