/*
 * Opens the password change screen using an Intent supplied by the caller.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.ModifierPWDActivity;

/**
 * 账号安全：修改登录密码
 */
class PasswordClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Intent intent;

    PasswordClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // setClass retargets the caller's own Intent and keeps any extras it holds; the same
        // object is reused on every click.
        intent.setClass(activity, ModifierPWDActivity.class);
        activity.startActivity(intent);
    }
}
