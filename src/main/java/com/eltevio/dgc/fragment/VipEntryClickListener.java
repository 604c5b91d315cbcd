/*
 * Click handler that sends the user to one of three screens based on stored preferences. With no
 * saved user name it opens login. When getSPm() returns -2 or 0 it opens the member-condition
 * settings screen. Otherwise it opens the VIP page with an "open" extra of 1 or 2.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SettingMemConditionActivity;
import com.eltevio.dgc.activity.VipPageActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class VipEntryClickListener implements View.OnClickListener {
    final MeFragment home;

    VipEntryClickListener(MeFragment meFragment) {
        this.home = meFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A null user name and an empty one both count as not logged in.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            intent.setClass(v.getContext(), LoginActivity.class);
            this.home.startActivity(intent);
            return;
        }
        int i = PrefsHelper.getInstance().getSPm();
        if (i == -2 || i == 0) {
            intent.setClass(v.getContext(), SettingMemConditionActivity.class);
        } else {
            if (PrefsHelper.getInstance().getAppVip() == 0) {
                // A getAppVip() value of exactly 0 sends 1; any other value, negatives included,
                // sends 2.
                intent.putExtra("open", 1);
            } else {
                intent.putExtra("open", 2);
            }
            intent.setClass(v.getContext(), VipPageActivity.class);
        }
        this.home.startActivity(intent);
    }
}
