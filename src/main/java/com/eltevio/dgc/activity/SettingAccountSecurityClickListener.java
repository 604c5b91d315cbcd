/*
 * Opens the account security screen from settings when its row is tapped; nothing is checked
 * first.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

class SettingAccountSecurityClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingAccountSecurityClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AccountSecurityActivity.class));
    }
}
