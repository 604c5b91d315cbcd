/*
 * Picks the action of the settings login row from the stored user name.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 已登录：确认后退出；未登录：打开登录页
 */
class SettingLoginClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty stored user name counts as logged out, so the login screen opens; any
        // other value opens the logout confirm dialog.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.showLogoutDialog();
        }
    }
}
