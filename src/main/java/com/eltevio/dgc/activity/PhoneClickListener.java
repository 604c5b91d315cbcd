/*
 * Opens ModifierPhoneActivity from the account security screen, reusing the Intent given at
 * construction so any extras already on it are passed along.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.ModifierPhoneActivity;

/**
 * 平台账号（open / xiaoqiao 版）：修改绑定手机号
 */
class PhoneClickListener implements View.OnClickListener {
    final AccountSecurityActivity activity;
    final Intent intent;

    PhoneClickListener(AccountSecurityActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // setClass changes the target on the shared Intent object itself, so the same Intent is
        // retargeted on each tap.
        intent.setClass(activity, ModifierPhoneActivity.class);
        activity.startActivity(intent);
    }
}
