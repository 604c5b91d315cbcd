/*
 * Click listener whose handler does nothing, so attaching it absorbs clicks with no side effect.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final PublishFAQsActivity activity;

    NoOpClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
