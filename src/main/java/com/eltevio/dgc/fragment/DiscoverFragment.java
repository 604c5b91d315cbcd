/*
 * Builds the discover screen: a header with one of two icon layouts, the app icon, and a vertical
 * list whose adapter maps entity classes to binders. initView looks up the views, sets the header
 * icons and prepares the list. initData then requests the app links and hands the response to
 * DiscoverSubscriber. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView. While registered, refresh events rerun both initData and loadAppIcon.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DiscoverEntity;
import com.eltevio.dgc.entity.SearchAndScannerEntity;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.widget.listview.XListView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment2 implements XListView.OnRefreshListener {

    /**
     * Vertical list of discover entries, configured in initView.
     */
    RecyclerView functionList;
    MultiTypeAdapter channelAdapter;
    /**
     * Item list backing channelAdapter, which renders each item through the binder registered for
     * its class.
     */
    ChannelDataSource channelItems;
    /**
     * backIcon and appIcon are shown together in one header mode and normalAppIcon in the other;
     * initView decides which are visible.
     */
    private ShapeImageView backIcon;
    private ShapeImageView appIcon;
    private ShapeImageView normalAppIcon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(View view) {
        backIcon = (ShapeImageView) view.findViewById(R.id.siv_back);
        appIcon = (ShapeImageView) view.findViewById(R.id.iv_app_icon);
        normalAppIcon = (ShapeImageView) view.findViewById(R.id.iv_app_icon_normal);

        // Either the back button and app icon are shown, each with its own click listener, or only
        // the normal icon is shown and clickable.
        if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
            backIcon.setVisibility(View.VISIBLE);
            appIcon.setVisibility(View.VISIBLE);
            normalAppIcon.setVisibility(View.GONE);
            backIcon.setImageResource(R.drawable.w_back_title_click);
            backIcon.setOnClickListener(new BackClickListener3(this));
            appIcon.setOnClickListener(new AppIconClickListener(this));
        } else {
            backIcon.setVisibility(View.GONE);
            appIcon.setVisibility(View.GONE);
            normalAppIcon.setVisibility(View.VISIBLE);
            normalAppIcon.setOnClickListener(new NormalIconClickListener(this));
        }
        // Runs after the icon views are looked up, since it writes into them.
        loadAppIcon();
        ((TextView) view.findViewById(R.id.tv_title)).setText("发现");

        functionList = (RecyclerView) view.findViewById(R.id.rv_functions);
        channelItems = new ChannelDataSource();
        channelAdapter = new MultiTypeAdapter(channelItems);
        // A SearchAndScannerEntity binder is registered only under the same check as the header
        // icons, while DiscoverEntity always gets one.
        if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
            channelAdapter.registerBinder(SearchAndScannerEntity.class, new SearchAndScannerAdapter());
        }
        channelAdapter.registerBinder(DiscoverEntity.class, new DiscoverAdapter());
        // The 15dp spacing is converted to pixels for the screen density before it is passed to
        // the decoration.
        functionList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15f), 2));
        functionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        // Requests app links for the stored app kind. bindUntilEvent stops delivery at
        // DESTROY_VIEW, so the subscriber never runs against destroyed views.
        ApiClient.getMainApi().getAppLinks(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .doOnSubscribe(new EmptyAction(this))
                .subscribe(new DiscoverSubscriber(this));
    }

    /**
     * No ListView backs this screen, so null is returned and the refresh callbacks below do
     * nothing.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again when the fragment comes back from the back stack, and
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void loadAppIcon() {
        String file = PrefsHelper.getInstance().getStringOrEmpty("app_icon");
        // An empty stored file name falls back to the launcher drawable, placed on appIcon.
        if (TextUtils.isEmpty(file)) {
            appIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
                // Builds a 200 by 200 cut image URL for the stored file plus the client parameters
                // from PrefsHelper. Both branches build the same URL and differ only in the target
                // view.
                String url = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, file, 200, 200, false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(getContext(), url, appIcon);
            } else {
                String url = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, file, 200, 200, false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(getContext(), url, normalAppIcon);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop once the views are
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * MAIN thread mode delivers on the UI thread, which loadAppIcon needs because it sets image
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        initData();
        loadAppIcon();
    }

    public static DiscoverFragment newInstance() {
        // No arguments are set; everything the fragment shows comes from PrefsHelper and the API.
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeInnerAssociationEvent event) {
        // Only the "refresh" action reloads and other actions are ignored; a null action throws
        // NullPointerException, as switching on a null String does.
        switch (event.getAction()) {
            case "refresh":
                initData();
                loadAppIcon();
                break;
        }
    }
}
