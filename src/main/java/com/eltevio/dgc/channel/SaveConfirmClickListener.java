/*
 * Saves the recommendation settings when the dialog's positive button is chosen; it does not
 * itself close the activity.
 */
package com.eltevio.dgc.channel;

import android.view.View;

class SaveConfirmClickListener implements View.OnClickListener {
    final RecommendConfigurationActivity activity;

    SaveConfirmClickListener(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
