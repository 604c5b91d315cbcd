/*
 * Opens the share screen with the loaded community data as an extra. If that data has not loaded
 * yet, it shows a toast instead.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

/**
 * 社区信息：分享社群（社群信息加载后才能分享）
 */
class ShareCommunityClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    ShareCommunityClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.communityPageApi == null) {
            activity.showToast("社群信息还未加载完成");
            return;
        }
        Intent intent = new Intent(activity, ShareCommunityActivity.class);
        // The object goes under the key community_info, so its type must be one that Intent
        // accepts as an extra.
        intent.putExtra("community_info", activity.communityPageApi);
        activity.startActivity(intent);
    }
}
