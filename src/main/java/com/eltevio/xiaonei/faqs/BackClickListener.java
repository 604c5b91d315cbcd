/*
 * Finishes the owning activity on click, returning to whatever screen sits below it.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CommunityFAQsActivity activity;

    BackClickListener(CommunityFAQsActivity communityFAQsActivity) {
        this.activity = communityFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
