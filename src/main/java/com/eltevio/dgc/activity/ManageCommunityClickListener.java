/*
 * Opens the community management screen from the community info screen and asks for a result.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

/**
 * 社区信息：进入社区管理，返回后刷新社区资料（requestCode 0）
 */
class ManageCommunityClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    ManageCommunityClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 0 is the value that comes back to the info screen's onActivityResult.
        activity.startActivityForResult(new Intent(activity, CommunityManageActivity.class), 0);
    }
}
