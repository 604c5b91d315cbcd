/*
 * Click handler that sets replyType to 2 before requesting a praise, so the result updates the
 * reply's praise buttons.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class ReplyModeClickListener implements View.OnClickListener {

    final DynamicReplyDetailActivity activity;

    ReplyModeClickListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.replyType = 2;
        activity.praiseReply();
    }
}
