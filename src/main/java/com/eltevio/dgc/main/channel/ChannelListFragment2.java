/*
 * Shows the channels of one kind as a paged pull-to-refresh list and opens a posting or channel
 * screen when a channel is tapped. Each load asks requestChannels for 15 items at the current
 * page. LoadingAction shows the dialog for page 0, and ChannelDetailSubscriber2 fills the shared
 * channels list and notifies the adapter. Refresh resets page to 0 and load-more increments it
 * before loading. EventBus events on the main thread trigger PinDaoManager sync calls or a redraw
 * of the rows.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.PicCirclePostActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.fm.PostFmActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.event.GroupChatEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.waychel.tools.widget.listview.XListView;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment2 extends BaseChannelStyleFragment implements XListView.OnRefreshListener, OfficialChannelAdapter.OnChannelActionListener {

    /**
     * These fields are package-private so ChannelDetailSubscriber2 and LoadingAction, in the same
     * package, can read and update them.
     */
    XListView listView;
    OfficialChannelAdapter adapter;
    List<Channel> channels;
    LoadingDialog loadingDialog;
    /**
     * Zero-based page index. A value of 0 makes the next response replace the list and show the
     * loading dialog; any higher value appends.
     */
    int page;
    String kind;
    private OCTitleLayout titleLayout;
    /**
     * Read from the arguments. A nonzero value switches the title to the select-channel text on a
     * white bar and is passed to the adapter as its mode.
     */
    private int selectType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so a repeated onCreate does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments are expected from newInstance; a fragment created without them would throw
        // here.
        selectType = getArguments().getInt("selectType", 0);
    }


    @Override
    public void initData() {
        // initData uses titleLayout and listView found in initView, so initView must have run
        // first.
        super.initData();
        String title = getArguments().getString("name");
        kind = getArguments().getString("kind");
        assert (kind != null);
        loadingDialog = new LoadingDialog(getActivity());
        kindMap.put(kind, PrefsHelper.getInstance().getSUdid() + "pindao/pindao_api" + kind);
        if (selectType != 0) {
            titleLayout.setTitleText(getString(R.string.xn_select_channel));
            titleLayout.getRl().setBackgroundColor(Color.WHITE);
        } else {
            titleLayout.setTitleText(title);
        }
        // The first load runs with page still 0, so it shows the dialog and replaces the list.
        loadChannels();
        // 本地改过的关注先合并云端再上传
        PinDaoManager.INSTANCE.preInit();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    public ApiSubscriber<ChannelDetail> createSubscriber() {
        return new ChannelDetailSubscriber2(this);
    }

    /**
     * 获取频道列表
     */
    private void loadChannels() {
        // Requests 15 channels per page. The request is tied to the destroy event, and
        // LoadingAction runs when subscription starts, before any result reaches the subscriber.
        requestChannels(kind, page, 15)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new LoadingAction(this))
                .subscribe(createSubscriber());
    }

    @Override
    public void initView(View v) {
        titleLayout = (OCTitleLayout) v.findViewById(R.id.title);
        listView = (XListView) v.findViewById(R.id.xListView);
        // The adapter holds this same list instance and the subscriber mutates it in place, so it
        // must not be reassigned.
        channels = new ArrayList<>();
        adapter = new OfficialChannelAdapter(channels, getActivity());
        adapter.setListener(this);
        adapter.setMode(selectType);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // The create-channel header is added only when the stored pm value is -2 or 0; a tap on it
        // goes to CreateSectionClickListener2.
        int pm = PrefsHelper.getInstance().getSPm();
        if (pm == -2 || pm == 0) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.create_channel_header, listView, false);
            headerView.setOnClickListener(new CreateSectionClickListener2(this));
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the subscriber clear the old rows and stop the refresh indicator.
        page = 0;
        loadChannels();
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request so that it asks for the next slice; for example, it
        // moves from page 2 to page 3, and the result is appended.
        page++;
        loadChannels();
    }

    int[] parseIntArray(String kind) {
        int[] kinds = null;
        try {
            String[] kindStrs = kind.split(",");
            kinds = new int[kindStrs.length];
            for (int i = 0; i < kindStrs.length; ++i) {
                kinds[i] = Integer.parseInt(kindStrs[i]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return kinds;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChatEvent event) {
        if (event.action.equals("notify_data")) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 频道列表事件：pin_dao_refresh 刷新本地和云端频道，pin_dao_upload 上传关注，pin_dao_load 频道已变（关注标记）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PindaoListEvent event) {
        // The refresh and upload actions delegate to PinDaoManager; the load action only redraws
        // rows so that changed follow marks appear.
        switch (event.action) {
            case "pin_dao_refresh":
                PinDaoManager.INSTANCE.refreshPinDao();
                break;
            case "pin_dao_upload":
                PinDaoManager.INSTANCE.preInit();
                break;
            case "pin_dao_load":
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChannelAction(Channel channel) {
        Intent intent = createChannelIntent(channel);
        getActivity().startActivity(intent);
    }

    /**
     * 根据k_status，跳转到不同页面
     */
    private Intent createChannelIntent(Channel channel) {
        // Every intent carries the page marker and the channel itself; the switch only picks the
        // target class and any extra fields. For example, k_status 128 opens ChannelMainActivity
        // with from and kind_id added, while 32 or 64 opens TradePostActivity with nothing extra.
        Intent intent = new Intent();
        intent.putExtra("page", "section_main");
        intent.putExtra("pindao_info", channel);
        switch (channel.getK_status()) {
            case 0:
            case 1:
            case 8:
                intent.setClass(getActivity(), PostedNewActivity.class);
                break;

            case 2:
                intent.setClass(getActivity(), PicCirclePostActivity.class);
                intent.putExtra("activity_action", 2);
                break;
            case 4:
                intent.setClass(getActivity(), PostFmActivity.class);
                intent.putExtra("kind_id", channel.getKind_id());
                break;
            case 32:
            case 64:
                intent.setClass(getActivity(), TradePostActivity.class);
                break;
            case 128:
            case 2048:
                intent.setClass(getActivity(), ChannelMainActivity.class);
                intent.putExtra("from", "_section_fragment");
                intent.putExtra("kind_id", channel.getKind_id());
                break;
            case 256:
                intent.setClass(getActivity(), PostDateActivity.class);
                break;
            case 512:
                intent.setClass(getActivity(), PostGoodsActivity.class);
                break;
            case 1024:
            case 8192:
                intent.setClass(getActivity(), PostFileActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Packs name, kind and selectType into the arguments; onCreate reads selectType, and initData
     * reads name and kind.
     */
    public static ChannelListFragment2 newInstance(String name, String kind, int selectType) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("kind", kind);
        bundle.putInt("selectType", selectType);
        ChannelListFragment2 fragment = new ChannelListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }
}
