/*
 * Back button handler for the app detail screen: each click finishes the activity, returning to
 * the screen that launched it.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;

class SoulAppDetailBackClickListener implements View.OnClickListener {
    final SoulAppDetailActivity activity;

    SoulAppDetailBackClickListener(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
