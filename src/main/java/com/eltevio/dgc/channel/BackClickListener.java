/*
 * Routes a tap on the settings screen's title back button to the activity's save prompt instead of
 * leaving directly.
 */
package com.eltevio.dgc.channel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RecommendConfigurationActivity activity;

    BackClickListener(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveDialog();
    }
}
