/*
 * On click, asks the setting activity to show its amount dialog; nothing else changes here.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class SettingSecondaryClickListener implements View.OnClickListener {

    final SettingFAQsActivity activity;

    SettingSecondaryClickListener(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showRedPriceDialog();
    }
}
