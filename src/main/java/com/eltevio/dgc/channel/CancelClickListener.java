/*
 * Closes the recommendation settings activity without saving; it is the negative button of the
 * save-confirmation dialog.
 */
package com.eltevio.dgc.channel;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RecommendConfigurationActivity activity;

    CancelClickListener(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
