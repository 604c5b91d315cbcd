/*
 * Click handler that gates a community action on the user name saved in PrefsHelper.
 */
package com.eltevio.xiaonei.dynamic;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

class CommunityActionClickListener implements View.OnClickListener {

    final CommunityDynamicActivity activity;

    CommunityActionClickListener(CommunityDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty counts both null and an empty name as missing, so either case shows
        // the notice dialog instead of fetching status.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            activity.showNoticeDialog();
        } else {
            activity.fetchStatus();
        }
    }
}
