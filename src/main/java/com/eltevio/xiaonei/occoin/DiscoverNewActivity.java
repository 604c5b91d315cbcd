/*
 * Screen listing app links fetched from the main API for the app kind stored in preferences, shown
 * in a vertical RecyclerView through a MultiTypeAdapter that binds DiscoverEntity items with a
 * DiscoverAdapter. initViews registers the activity on the default EventBus, wires the back
 * button, hides both icons, loads the header icon and prepares the list. initData starts the
 * request and passes its start hook and results to DiscoverEmptyAction and DiscoverSubscriber,
 * both built with this activity. A SoulRefreshEvent, or a ChangeInnerAssociationEvent with action
 * "refresh", repeats the request and reloads the icon. The bus registration is removed in
 * onDestroy.
 */
package com.eltevio.xiaonei.occoin;

import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DiscoverEntity;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.fragment.DiscoverAdapter;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现的新界面。
 */
public class DiscoverNewActivity extends BaseFragmentActivity {
    private ShapeImageView backButton;
    /**
     * These fields are package-visible, unlike the icon fields, so other classes in this package
     * can reach the list data, the adapter and the view.
     */
    ChannelDataSource itemList;
    MultiTypeAdapter adapter;
    RecyclerView functionList;
    private ShapeImageView appIcon;
    private ShapeImageView appIconNormal;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discover_new);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        backButton = (ShapeImageView) findViewById(R.id.siv_back);
        appIcon = (ShapeImageView) findViewById(R.id.iv_app_icon);
        appIconNormal = (ShapeImageView) findViewById(R.id.iv_app_icon_normal);
        // Both icons start hidden. loadAppIcon sets the image on appIcon, but no code in this
        // class makes either icon visible.
        appIcon.setVisibility(View.GONE);
        appIconNormal.setVisibility(View.GONE);
        backButton.setOnClickListener(new DiscoverCloseClickListener(this));
        loadAppIcon();
        ((TextView) findViewById(R.id.tv_title)).setText("更多");
        functionList = (RecyclerView) findViewById(R.id.rv_functions);
        itemList = new ChannelDataSource();
        adapter = new MultiTypeAdapter(itemList);
        adapter.registerBinder(DiscoverEntity.class, new DiscoverAdapter());

        // Adds 15dp of spacing, converted to pixels for the current screen density.
        functionList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15f), 2));
        functionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // Each call starts a new request, and both event handlers call this again. Binding to
        // DESTROY drops any result that arrives after the activity is destroyed.
        // DiscoverEmptyAction runs when the subscription starts, before any result arrives.
        ApiClient.getMainApi().getAppLinks(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new DiscoverEmptyAction(this))
                .subscribe(new DiscoverSubscriber(this));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and in that case the bundled launcher
     * drawable is used. Otherwise ImageUrlBuilder builds the URL from the comm_cut_img_url
     * resource, the stored icon value, the numbers 200 and 200, and session and device values read
     * from PrefsHelper.
     */
    private void loadAppIcon() {
        String appIconUrl = PrefsHelper.getInstance().getStringOrEmpty("app_icon");
        if (TextUtils.isEmpty(appIconUrl)) {
            appIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            ImageLoader.load(this, ImageUrlBuilder.build(
                    this,
                    R.string.comm_cut_img_url,
                    appIconUrl, 200, 200, false,
                    PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER,
                    "selnotia_gamecommunity"
            ), appIcon);
        }
    }

    /**
     * EventBus delivers this on the main thread, so touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        initData();
        loadAppIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeInnerAssociationEvent event) {
        // Only the "refresh" action is handled, and any other string is ignored. A switch on a
        // String throws NullPointerException if the action is null.
        switch (event.getAction()) {
            case "refresh":
                initData();
                loadAppIcon();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check skips unregistering when this instance is not on the bus.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
