/*
 * Starts the settings screen when the settings row in MeFragment is tapped, using the fragment's
 * context and no extras on the intent.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final MeFragment fragment;

    SettingClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
