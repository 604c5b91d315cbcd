/*
 * Opens the phone verification screen from account security, reusing an Intent supplied by the
 * caller.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.phone.PhoneActivity;

/**
 * 账号安全：手机号验证（验证过的显示已验证标记）
 */
class ChannelStepListener implements View.OnClickListener {

    private final Activity activity;
    private final Intent intent;

    ChannelStepListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // Only the target class is set, so any extras the caller put on the shared Intent travel
        // with it on every click.
        intent.setClass(activity, PhoneActivity.class);
        activity.startActivity(intent);
    }
}
