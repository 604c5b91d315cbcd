/*
 * Click handler that hands the click straight to the activity's confirmExit and does no checks of
 * its own.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class PublishButtonClickListener implements View.OnClickListener {

    final PublishDynamicActivity2 activity;

    PublishButtonClickListener(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
