/*
 * Lists posts returned by getUserPosts for the stored SUdid in an XListView backed by
 * RecommendPostsAdapter, in blocks of 15. Pull-to-refresh is switched off at setup, so after the
 * first load from initData, further blocks come through onLoadMore. Each request carries the
 * stored location and address. Its data goes to TopicListCallback and its errors to
 * TopicListErrorCallback, both given this activity.
 */
package com.eltevio.dgc.activity;

import android.os.Build;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.StatusBarTintManager;
import com.waychel.tools.widget.listview.XListView;
import selnotia.gamecommunity.R;

/**
 * 浪贴列表Activity
 */
public class MyTopicActivity extends BaseFragmentActivity implements XListView.OnRefreshListener{

    XListView listView;
    RecommendPostsAdapter topicAdapter;
    /**
     * Zero-based page number, multiplied by 15 in loadTopics.
     */
    protected int pageIndex;
    /**
     * True on the first load and after onRefresh, false after onLoadMore; it records whether the
     * latest request restarted at page 0.
     */
    protected boolean isRefresh = true;

    @Override
    protected void initContentView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if(ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_my_topic);
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.x_list_view);
        topicAdapter = new RecommendPostsAdapter(this);
        listView.setAdapter(topicAdapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void initData() {
        loadTopics(true);
    }

    private void loadTopics(boolean showPd) {
        String tid = PrefsHelper.getInstance().getSUdid();
        // Example: pageIndex 2 sends 30 and 15, which is the start and size of the third block of
        // 15.
        ApiClient.getMainApi().getUserPosts(tid, PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), pageIndex * 15, 15, "yes")
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnNext(new TopicListCallback(this))
                .subscribe(new TopicListErrorCallback(this));
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isRefresh = true;
        loadTopics(false);
    }

    @Override
    public void onLoadMore() {
        // The index is advanced before loading, so the first load-more after the initial page 0
        // requests page 1.
        pageIndex ++;
        isRefresh = false;
        loadTopics(false);
    }
}
