/*
 * Opens the network error info screen from settings on tap, with no extras and no login check.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.netmonitor.ErrorNetInfoActivity;

class SettingErrorInfoClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingErrorInfoClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ErrorNetInfoActivity.class));
    }
}
