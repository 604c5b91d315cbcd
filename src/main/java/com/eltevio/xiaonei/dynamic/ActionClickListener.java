/*
 * Click handler that opens the comment input on the reply-detail screen, passing the activity's
 * dynamicId as a string.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final DynamicReplyDetailActivity activity;

    ActionClickListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.commentControl.showComment(String.valueOf(activity.dynamicId));
    }
}
