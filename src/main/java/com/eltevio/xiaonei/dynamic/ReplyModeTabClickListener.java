/*
 * Click handler for the tab that, like the other reply-mode listener, sets replyType 2 and then
 * calls praiseReply.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class ReplyModeTabClickListener implements View.OnClickListener {

    final DynamicReplyDetailActivity activity;

    ReplyModeTabClickListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.replyType = 2;
        activity.praiseReply();
    }
}
