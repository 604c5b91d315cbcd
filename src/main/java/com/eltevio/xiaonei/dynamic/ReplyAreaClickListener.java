/*
 * Forwards a click on the reply area to the detail activity's onReplyAreaClick.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

/**
 * 动态评论区监听
 */
class ReplyAreaClickListener implements View.OnClickListener {
    final DynamicDetailInfoActivity activity;

    ReplyAreaClickListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btnReplyArea) {
        activity.onReplyAreaClick();
    }
}
