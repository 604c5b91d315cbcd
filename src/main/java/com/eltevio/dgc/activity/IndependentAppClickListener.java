/*
 * Opens the standalone app's store page through CommunityInfoActivity.openMoreInfo, but only once
 * the community page says the app is listed.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 社区信息：安装独立 APP（打开应用商店页）
 */
class IndependentAppClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    IndependentAppClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Missing page data, app_store false or an empty store URL each show the "not yet listed"
        // toast instead.
        if (activity.communityPageApi == null || !activity.communityPageApi.isApp_store()
                || TextUtils.isEmpty(activity.communityPageApi.getApp_store_url())) {
            activity.showToast("独立APP还未上架");
            return;
        }
        activity.openMoreInfo(activity.communityPageApi.getApp_store_url());
    }
}
