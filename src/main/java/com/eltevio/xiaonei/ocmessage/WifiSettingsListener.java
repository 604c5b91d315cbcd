/*
 * Opens the system Wi-Fi settings screen from the commodity screen and reports any launch failure
 * to the user instead of letting it propagate.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import selnotia.gamecommunity.R;

final class WifiSettingsListener implements View.OnClickListener {

    private final CommodityActivity activity;

    WifiSettingsListener(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent deintent = new Intent(
                    Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(deintent);
        } catch (Exception localException) {
            activity.showToast(
                    activity.getResources().getString(R.string.oc_start_activity_error) + ":" + localException);
        }
    }
}
