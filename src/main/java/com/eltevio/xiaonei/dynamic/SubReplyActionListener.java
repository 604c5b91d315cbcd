/*
 * Forwards sub-reply row actions to the reply-detail activity. A praise stores the item, its
 * sub_id and replyType 3 before calling praiseReply, so the result toggles that item. Delete calls
 * setSubReplyPraise with 2.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.dgc.entity.api.DynamicSubReplyApi;

class SubReplyActionListener implements DynamicSubReplyAdapter.DynamicSubReplyListener {

    final DynamicReplyDetailActivity activity;

    SubReplyActionListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPraise(DynamicSubReplyApi item) {

        activity.replyTag = item.sub_id;
        activity.subReplyApi = item;
        activity.replyType = 3;
        activity.praiseReply();
    }

    @Override
    public void onDelete(DynamicSubReplyApi item) {

        activity.setSubReplyPraise(item, 2);
    }
}
