/*
 * Shows a confirmation dialog titled with the gag text. Only its positive button, via
 * GagConfirmClickListener, calls back into the activity through this listener's activity field.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class GagClickListener implements View.OnClickListener {

    /**
     * Package-private so the confirm listener can reach the activity through it.
     */
    final PersonalActivity activity;

    GagClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        OcAlertDialog.createBuilder(activity)
                .setMessage((CharSequence) activity.getString(R.string.oc_gag_dialog_title))
                .setPositiveButton(activity.getString(R.string.xn_sure),
                        new GagConfirmClickListener(this))
                .show2(activity.getSupportFragmentManager());

    }
}
