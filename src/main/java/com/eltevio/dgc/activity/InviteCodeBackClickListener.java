/*
 * Back button for the invite-code screens; it finishes the given activity without setting any
 * result.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 邀请码：返回（CommunityInviteCodeActivity）
 */
class InviteCodeBackClickListener implements View.OnClickListener {

    private final Activity activity;

    InviteCodeBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
