/*
 * Click listener that opens the system Wi-Fi settings screen from RecommendChildFragment.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import selnotia.gamecommunity.R;

class WifiSettingsClickListener implements View.OnClickListener {
    final RecommendChildFragment fragment;

    WifiSettingsClickListener(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If starting the activity throws, e.g. when no activity handles the action, a toast shows
        // the error text followed by the exception.
        try {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            fragment.startActivity(intent);
        } catch (Exception e) {
            fragment.showToast(fragment.getResources().getString(R.string.oc_start_activity_error) + ":" + e);
        }
    }
}
