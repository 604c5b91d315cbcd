/*
 * Click handler that closes the reply-detail screen by finishing its activity; it keeps no state
 * besides that activity.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final DynamicReplyDetailActivity activity;

    CloseClickListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
