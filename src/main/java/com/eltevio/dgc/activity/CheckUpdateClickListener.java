/*
 * Forwards a click to the community info page's update check.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 社区信息：检测更新
 */
class CheckUpdateClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    CheckUpdateClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
