/*
 * Cancel handler that stops the activity's upload service and then, in that order, closes the
 * publish screen.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class PublishCancelClickListener implements View.OnClickListener {

    final PublishDynamicActivity2 activity;

    PublishCancelClickListener(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopUploadService();
        activity.finish();
    }
}
