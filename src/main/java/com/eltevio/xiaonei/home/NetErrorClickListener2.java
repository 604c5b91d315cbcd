/*
 * Click handler for the network error view that opens the system Wi-Fi settings screen and shows a
 * toast if that screen cannot be started.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import selnotia.gamecommunity.R;

class NetErrorClickListener2 implements View.OnClickListener {
    final RecommendChildFragment2 fragment;

    NetErrorClickListener2(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            fragment.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the settings screen, such as no activity handling the action,
            // becomes a toast with the localized error text followed by the exception.
            fragment.showToast(fragment.getResources().getString(R.string.oc_start_activity_error) + ":" + e);
        }
    }
}
