/*
 * Opens the sex setting screen from personal details, leaving the details screen open so back
 * returns to it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class SexSettingClickListener implements View.OnClickListener {

    final PersonalDetailsActivity activity;

    SexSettingClickListener(final PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, SettingSexActivity.class);
        activity.startActivity(intent);
    }
}
