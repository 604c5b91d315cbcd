/*
 * Handles a click on the dynamic's comment control: it sets the activity's replyIndex to 1 and
 * replyId to the dynamic id as a string, then calls deleteReply.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

/**
 * 点击评论监听
 */
class CommentClickListener implements View.OnClickListener {
    final DynamicDetailInfoActivity activity;

    CommentClickListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replyIndex = 1;
        activity.replyId = String.valueOf(activity.dynamicId);
        activity.deleteReply();
    }
}
