/*
 * Leaves the change-password screen for the forgotten-password screen, finishing the current
 * activity so back navigation does not return to it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {
    final ModifierPWDActivity activity;

    ForgetPwdClickListener(final ModifierPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, ForgetPWDNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
