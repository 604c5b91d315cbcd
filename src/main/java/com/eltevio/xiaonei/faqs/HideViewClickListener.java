/*
 * Hides the publish activity's file layout on click, using GONE so it no longer takes up space.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final PublishFAQsActivity activity;

    HideViewClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.fileLayout.setVisibility(View.GONE);
    }
}
