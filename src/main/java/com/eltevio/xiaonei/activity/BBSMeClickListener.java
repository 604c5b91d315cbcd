/*
 * Click handler for the "me" entry on the community board. It reads the saved login flag, then
 * either sends the user to the login screen or opens the logged-in user's personal page.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * "我"：未登录去登录，已登录打开自己的个人主页
 */
class BBSMeClickListener implements View.OnClickListener {
    final CommunityBBSActivity activity;

    BBSMeClickListener(CommunityBBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PrefsHelper.getInstance().getBoolean("is_login_in")) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(activity, PersonalActivity.class);
        // The personal page is keyed by the saved user id, so it shows the current account's own
        // page.
        intent.putExtra("user_id", PrefsHelper.getInstance().getSUdid());
        activity.startActivity(intent);
    }
}
