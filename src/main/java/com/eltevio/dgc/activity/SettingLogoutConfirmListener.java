/*
 * Logs the user out on confirm. It clears the stored session and user fields, resets the login
 * flag and login type, then posts a logout event on the default EventBus.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认退出社群账号：清除登录信息，通知各页面（设置页随之关闭）
 */
class SettingLogoutConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All stored values are cleared before the event is posted, so any subscriber that reads
        // the prefs finds them already cleared.
        PrefsHelper.getInstance().setSUdid(null);
        PrefsHelper.getInstance().setSId(null);
        PrefsHelper.getInstance().setUdidUserName(null);
        PrefsHelper.getInstance().setPhoneNum(null);
        PrefsHelper.getInstance().setUserImgId(null);
        PrefsHelper.getInstance().putBoolean("is_login_in", false);
        PrefsHelper.getInstance().setLoginType(0);
        EventBus.getDefault().post(new LoginStatusEvent("logout"));
    }
}
