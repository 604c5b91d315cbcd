/*
 * Shows a two-column grid of short-video posts for one navigation category, with pull-to-refresh
 * and loading more at the end of the list. The category comes from the "extra_data" intent extra
 * and feeds every page request, whose results go to PostsCollectionSubscriber with this activity.
 * The publish button hides while scrolling down. Through PublishClickListener it leads either to a
 * register dialog or to a server check, whose result opens the recorder or a verify dialog.
 */
package com.eltevio.xiaonei.shortvideos;

import android.content.Intent;
import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.custom.GridSpacingDecoration;
import com.eltevio.xiaonei.dynamic.LoadMoreAdapter;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.TCVideoRecordActivity;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

public class ShortVideosActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ChannelDataSource items;
    MultiTypeAdapter adapter;
    private AppNavigationApi.NavigationType navigationType;
    int offset;
    private int pageSize = 15;
    private TextView publishButton;

    @Override
    protected void initContentView() {
        // Status bar tinting needs API 19. Black is used only when neither dark-status-bar call
        // succeeds; otherwise the title background color is used.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (!ThemeUtil.setStatusBarDarkMode(this, true) && !ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.black);
            } else {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }
        }
        setContentView(R.layout.activity_short_videos);
    }

    @Override
    protected void initViews() {
        // loadVideos reads type, vip and n_value from this value, so it must be set before any
        // load runs.
        navigationType = getIntent().getParcelableExtra("extra_data");
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        publishButton = (TextView) findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(new PublishClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        refreshLayout.setColorSchemeColors(MainApplication.themeColor);
        refreshLayout.setOnRefreshListener(this);

        // Each item class gets its own binder: posts render as video cards, and LoadMoreEntity
        // renders as the footer row.
        items = new ChannelDataSource();
        adapter = new MultiTypeAdapter(items);
        adapter.registerBinder(PostsSimpleInfo.class, new ShortVideosAdapter());
        adapter.registerBinder(LoadMoreEntity.class, new LoadMoreAdapter());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration gets span count 2 to match the grid, and a 5dp gap converted to pixels
        // for the screen density.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DensityUtil.dip2px(getApplicationContext(), 5.0F), true));
        recyclerView.setAdapter(adapter);
        // GridLayoutManager extends LinearLayoutManager, so the scroll listener's load-more check
        // applies to this grid.
        recyclerView.setOnScrollListener(new ScrollListener());
    }

    final void showRegisterDialog() {
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
                .setViewBinder(new RegisterPromptBinder(this))
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

    final void openRecordActivity() {
        final Intent intent = new Intent(this, TCVideoRecordActivity.class);
        intent.putExtra("extra_data", 1);
        startActivity(intent);
    }

    /**
     * The request is tied to the activity lifecycle. DynamicCheckSubscriber calls back into
     * openRecordActivity, showVerifyDialog or showToast.
     */
    final void checkPublish() {
        ApiClient.getMainApi().addDynamicCheck(PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new DynamicCheckSubscriber(this));
    }

    /**
     * sureText receives the server's refusal code, not display text: VerifyPromptBinder turns it
     * into the button label, and type picks the action on click.
     */
    final void showVerifyDialog(String title, String sureText, int type) {
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
                .setViewBinder(new VerifyPromptBinder(this, title, sureText, type))
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

    @Override
    protected void initData() {
        loadVideos();
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;//用于LinearLayout类型
        /**
         * previousItemCount holds the item count at the last triggered load, so reaching the end
         * fires only one request until the count changes.
         */
        private int lastVisiblePosition, itemCount, previousItemCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positive dy means the content moved up, so the publish button hides; any other
            // value, including 0, shows it.
            if (dy > 0) {
                // 上拉
                publishButton.setVisibility(View.GONE);
            } else {
                // 下拉
                publishButton.setVisibility(View.VISIBLE);
            }
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {   //LinearLayout
                layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 30 items and position 29 fully visible, the first scroll event
                // loads and stores 30. Later events at that position are skipped until the adapter
                // holds a different count.
                if (previousItemCount != itemCount && lastVisiblePosition == (itemCount - 1)) {
                    previousItemCount = itemCount;
                    loadVideos();
                }
            } else {
                Logger.warn("onLoadMoreListener 只支持 LinearlayoutManager");
            }
        }
    }

    /**
     * Requests pageSize posts starting at offset for the app kind and the category from the
     * intent, with the subscription bound to the lifecycle.
     */
    private void loadVideos() {
        ApiClient.getForumApi().getFilteredKindSquarePosts(PrefsHelper.getInstance().getAppKind(), true, "yes", "yes",
                "navigation", navigationType.type, navigationType.vip, navigationType.n_value, offset, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PostsCollectionSubscriber(this));
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging from the first post.
        offset = 0;
        loadVideos();
    }
}
