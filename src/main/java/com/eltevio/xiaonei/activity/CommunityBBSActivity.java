/*
 * Sets up the community forum screen. On API 19 and above it tints the status and navigation bars.
 * It then inflates the layout, gives the back and me views listeners that receive this activity,
 * and shows a fresh RecommendFragment in fl_container.
 */
package com.eltevio.xiaonei.activity;

import android.os.Build;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.xiaonei.home.RecommendFragment;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 小内社区论坛
 */
public class CommunityBBSActivity extends BaseFragmentActivity {

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The || short-circuits, so setStatusBarDarkIcon is only tried when
            // setStatusBarDarkMode returns false. Either success selects the title background
            // color; otherwise the bars are tinted black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_community_bbs);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new BBSBackClickListener(this));
        findViewById(R.id.tv_me).setOnClickListener(new BBSMeClickListener(this));
        // replace removes any fragment already in fl_container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, RecommendFragment.newInstance()).commit();
    }

    @Override
    protected void initData() {

    }
}
