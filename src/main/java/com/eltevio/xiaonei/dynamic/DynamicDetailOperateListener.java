/*
 * Handles the actions offered on each reply in the dynamic detail list. A tap stores the target id
 * and opens the reply input, a praise stores the reply and calls deleteReply with index 2, and a
 * delete first checks permission.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 评论更多操作监听
 */
class DynamicDetailOperateListener implements DynamicReplyAdapter.DynamicReplyListener {
    final DynamicDetailInfoActivity activity;

    DynamicDetailOperateListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String replyId) {
        activity.replyTargetId = replyId;
        // The target id and page number are set before the input is shown.
        activity.pageNumber = 2;
        activity.commentArea.showReplyInput(replyId);
    }

    @Override
    public void onPraise(DynamicReplyApi reply) {
        activity.replyApi = reply;
        activity.replyIndex = 2;
        activity.replyId = reply.reply_id;
        activity.deleteReply();
    }

    @Override
    public void onDelete(DynamicReplyApi reply) {
        // The confirm dialog opens only when the stored user id equals the reply's uid, or the
        // stored permission value is -2 or 0; anyone else gets a toast.
        int gcperm = PrefsHelper.getInstance().getSPm();
        if (PrefsHelper.getInstance().getSUdid().equals(reply.uid) ||
                gcperm == -2 || gcperm == 0) {
            activity.showDeleteConfirmDialog(reply, 1);
        } else {
            activity.showToast("你没有该权限！");
        }
    }
}
