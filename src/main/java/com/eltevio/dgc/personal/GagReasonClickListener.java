/*
 * Opens a GagDialogFragment for the viewed user without setting a title or content, and routes the
 * submitted reason to GagReasonCallback.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * PersonalActivity内部类
 */
class GagReasonClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    GagReasonClickListener(PersonalActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // personalInfo must already be loaded, since its nick is read here.
        GagDialogFragment gagDialog = GagDialogFragment
                .newInstance(activity.userId, activity.personalInfo.getNick());
        gagDialog.show(activity.getSupportFragmentManager(), "gag_framgent");
        gagDialog.setListener(new GagReasonCallback(this));
    }
}
