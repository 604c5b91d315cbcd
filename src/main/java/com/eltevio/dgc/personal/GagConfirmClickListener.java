/*
 * Positive-button handler for the gag dialog. It calls gagUser on the activity with the activity
 * itself, the viewed userId and the profile's name, so personalInfo must be loaded.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * GagClickListener内部类
 */
class GagConfirmClickListener implements View.OnClickListener {

    private final GagClickListener listener;

    GagConfirmClickListener(GagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.gagUser(listener.activity, listener.activity.userId, listener.activity.personalInfo.getName());
    }
}
