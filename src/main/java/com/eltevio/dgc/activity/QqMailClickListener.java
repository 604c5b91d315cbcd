/*
 * Opens QQMailActivity from the account security screen using the Intent given at construction, so
 * extras already on it are passed along; setClass retargets that same Intent on each tap.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.QQMailActivity;

/**
 * 账号安全：查看 / 修改绑定的 QQ 邮箱
 */
class QqMailClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Intent intent;

    QqMailClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        intent.setClass(activity, QQMailActivity.class);
        activity.startActivity(intent);
    }
}
