/*
 * Shows a confirmation dialog with the set-administrator text. Its positive button, through
 * AdminSetConfirmClickListener, is the only path from here onward to the activity.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class AdminSetClickListener implements View.OnClickListener {

    /**
     * Package-private so the confirm listener can reach the activity through this object.
     */
    final PersonalActivity activity;

    AdminSetClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        OcAlertDialog.createBuilder(activity)
                .setMessage((CharSequence) activity.getString(R.string.xn_set_administrator_text))
                .setPositiveButton(activity.getString(R.string.xn_sure),
                        new AdminSetConfirmClickListener(this))
                .show2(activity.getSupportFragmentManager());
    }

}
