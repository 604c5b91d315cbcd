/*
 * Saves the recommendation settings immediately when the title's save text is tapped, bypassing
 * the confirm dialog.
 */
package com.eltevio.dgc.channel;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final RecommendConfigurationActivity activity;

    SaveClickListener(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
