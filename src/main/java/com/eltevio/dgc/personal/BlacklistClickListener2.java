/*
 * Opens a GagDialogFragment for the viewed user, with the pull-to-blacklist title and reason
 * prompt. The entered reason goes to BlacklistReasonCallback, which acts on the activity.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.fragment.GagDialogFragment;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class BlacklistClickListener2 implements View.OnClickListener {

    final PersonalActivity activity;

    BlacklistClickListener2(PersonalActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads userId and personalInfo straight from the activity, so personalInfo must already
        // be loaded when this click happens.
        GagDialogFragment gagDialog = GagDialogFragment
                .newInstance(activity.userId, activity.personalInfo.getNick());
        gagDialog.setTitle(activity.getString(R.string.xn_pull_the_black));
        gagDialog.setContent(activity.getString(R.string.xn_pull_black_reason));
        gagDialog.show(activity.getSupportFragmentManager(), "gag_framgent");
        gagDialog.setListener(new BlacklistReasonCallback(this));
    }
}
