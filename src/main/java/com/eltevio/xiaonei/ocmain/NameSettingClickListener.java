/*
 * Opens the name setting screen from personal details without finishing the details screen, so
 * back returns to it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class NameSettingClickListener implements View.OnClickListener {

    final PersonalDetailsActivity activity;

    NameSettingClickListener(final PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, SettingNameActivity.class);
        activity.startActivity(intent);
    }
}
