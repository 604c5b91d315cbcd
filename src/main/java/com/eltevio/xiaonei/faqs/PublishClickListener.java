/*
 * On click only asks the publish activity to show its exit dialog; it publishes nothing itself.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final PublishFAQsActivity activity;

    PublishClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showExitDialog();
    }
}
