/*
 * Search screen for the channels and members of the soul-download community. If the intent carries
 * "more_search_key", the box is pre-filled and the search runs at once; otherwise
 * SoulAppSearchFragment is shown. Each search replaces the container with
 * SearchAppSoulInfoFragment for the keyword. The activity is registered on the default EventBus
 * from onCreate to onDestroy, and it finishes itself when a FinishActivityEvent names the invite
 * page.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.FinishActivityEvent;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.xiaonei.home.SearchAppSoulInfoFragment;
import com.eltevio.xiaonei.home.SoulAppSearchFragment;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 搜索灵魂下载管理的频道及成员
 */
public class SoulCommunicationSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this activity after it is torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        // Tinting applies only on API 19 and up: the title colour if either dark-status call
        // succeeds, otherwise black.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true)
                    || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_soul_app_search);
    }

    @Override
    protected void initViews() {
        ImageView scan = (ImageView) findViewById(R.id.iv_scan);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new SoulCommunicationSearchTextWatcher(this));
        TextView search = (TextView) findViewById(R.id.tv_search);

        search.setOnClickListener(this);
        scan.setOnClickListener(this);
        back.setOnClickListener(this);
        // Unlike a typed search, this key is used without trimming, so "  abc" is searched exactly
        // as passed.
        String key = getIntent().getStringExtra("more_search_key");
        if (TextUtils.isEmpty(key)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container,
                            SoulAppSearchFragment.newInstance())
                    .commit();
        } else {
            searchEdit.setText(key);
            startSearch(key);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        // Events for any other page value are ignored; the MAIN thread mode delivers them on the
        // UI thread.
        if (event.curNeedFinishPage == FinishActivityEvent.FINISH_INVITE_PAGE) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimmed input that becomes empty is ignored by startSearch.
                startSearch(searchEdit.getText().toString().trim());
                break;
            case R.id.iv_scan:
                Intent gotoZxing = new Intent(this, ZXingScannerActivity.class);
                startActivity(gotoZxing);
                break;
            case R.id.tv_type_content:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.tv_type_member:
                startActivity(new Intent(this, SearchMemberActivity.class));
                break;
        }
    }

    /**
     * A null or empty keyword leaves the current fragment in place; otherwise each call swaps in a
     * new result fragment without a back-stack entry.
     */
    private void startSearch(String mStr) {
        String keyword = mStr;

        if (!TextUtils.isEmpty(keyword)) {
            SearchAppSoulInfoFragment fragment = SearchAppSoulInfoFragment.newInstance(keyword);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container,
                            fragment)
                    .commit();
        }
    }
}
