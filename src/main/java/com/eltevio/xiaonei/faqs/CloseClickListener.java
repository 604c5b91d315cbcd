/*
 * On click stops the publish activity's upload service first and then finishes that activity,
 * always in that order.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PublishFAQsActivity activity;

    CloseClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.stopUploadService();
        this.activity.finish();
    }
}
