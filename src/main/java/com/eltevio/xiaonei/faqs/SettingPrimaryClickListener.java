/*
 * On click, asks the setting activity to submit the red packet; it passes no data of its own.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class SettingPrimaryClickListener implements View.OnClickListener {

    final SettingFAQsActivity activity;

    SettingPrimaryClickListener(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitRedPacket();
    }
}
