/*
 * Shows a pull-to-refresh list of FAQ entries that pages in more rows as the user scrolls to the
 * bottom. Views and the adapter are built in initViews, and initData makes the first request.
 * Pull-to-refresh, an EventBus refresh event and certain activity results all run onRefresh, which
 * resets the paging state before reloading. The scroll listener shares pageOffset, refreshing and
 * the publish button with the activity. Each request goes through loadFaqs, whose results are
 * delivered to FAQsListSubscriber on the main thread.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.dynamic.LoadMoreAdapter;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;
import com.eltevio.xiaonei.dynamic.SpacingItemDecoration;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFAQsActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView recyclerView;
    private TextView publishButton;
    SwipeRefreshLayout swipeRefreshLayout;

    MultiTypeAdapter adapter;
    ChannelDataSource dataSource;



    private LoadingDialog loadingDialog;
    private LoadMoreScrollListener loadMoreScrollListener;

    @Override
    protected void initContentView() {
        // Status bar tinting only runs on KitKat and later. Because of the ||,
        // setStatusBarDarkIcon is tried only when setStatusBarDarkMode returns false; the title
        // colour is used if either call succeeds, otherwise black.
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
        setContentView(R.layout.activity_community_faqs);
    }

    final void showRegisterPrompt() {
        // The tag passed to show() matches the layout name.
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button).setViewBinder(new RegisterPromptBinder(this)).show(getSupportFragmentManager(), "dialog_single_button");
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        publishButton = (TextView) findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(new AskClickListener(this));



        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(MainApplication.themeColor);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The adapter picks a binder by the item's class, so every item type put into dataSource
        // needs a registerBinder call here.
        dataSource = new ChannelDataSource();
        adapter = new MultiTypeAdapter(dataSource);
        adapter.registerBinder(FAQsInfo.class,new FaqsInfoAdapter());
        adapter.registerBinder(LoadMoreEntity.class,new LoadMoreAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The 15dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dip2px(this,15.0F)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The listener is kept in a field so that onRefresh can reset its previousItemCount.
        loadMoreScrollListener = new LoadMoreScrollListener();
        // setOnScrollListener keeps a single listener, so a later call would replace this one.
        recyclerView.setOnScrollListener(loadMoreScrollListener);
    }

    @Override
    protected void initData() {
         loadFaqs();
    }

    /**
     * pageOffset is the start of the requested range. refreshing is true for a full reload and
     * false for a scroll-triggered page load.
     */
    int pageOffset;
    boolean refreshing = true;
    private void loadFaqs(){
        // The range asked for is pageOffset to pageOffset + 15; with pageOffset at 0 that is 0 to
        // 15. The request runs on the IO scheduler, is delivered on the main thread, and is tied
        // to the activity lifecycle.
        ApiClient.getMainApi().getQaList(pageOffset,pageOffset+15).compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle()).subscribe(new FAQsListSubscriber(this));
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageOffset = 0;
        // Clearing the counter lets the load-more check fire again even if the reloaded list has
        // as many rows as before.
        loadMoreScrollListener.previousItemCount = 0;
        recyclerView.smoothScrollToPosition(0);
        loadFaqs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeneralRefreshEvent event) {
        // Only event type 1 triggers a reload; other types are ignored.
        switch (event.type) {
            case 1:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered guards keep register and unregister to a single call each, since
        // EventBus rejects a second registration of the same subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the result is OK and the request code is 45 or 99.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 45:
                case 99:
                    onRefresh();
                    break;
            }
        }
    }

    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int previousItemCount;
        private LinearLayoutManager layoutManager;
        private int lastVisiblePosition;
        private int itemCount;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scrolling down hides the publish button. Scrolling up, or a dy of 0, shows it again.
            if (dy > 0) {
                publishButton.setVisibility(View.GONE);
            } else {
                publishButton.setVisibility(View.VISIBLE);
            }
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 16 rows, the last fully visible position at 15 and
                // previousItemCount at 0, a load fires and previousItemCount becomes 16. Later
                // scrolls do nothing until the row count changes, so a page that adds no rows does
                // not trigger repeated requests.
                if (previousItemCount != itemCount//判断上次节点与当前节点是否一样
                        && lastVisiblePosition == (itemCount - 1) //最后一个节点是否完全停下，是的话就该加载了
                        ) {

                    previousItemCount = itemCount;
                    refreshing = false;
                    loadFaqs();
                }
            } else {
                // Load-more only works with a LinearLayoutManager; with any other layout manager
                // nothing is loaded.
                Logger.log("onLoadMoreListener 只支持 LinearlayoutManager");
            }
        }
    }

}
