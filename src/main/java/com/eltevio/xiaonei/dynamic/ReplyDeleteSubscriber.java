/*
 * Handles the result of removing a reply from the dynamic detail list, updating the activity's
 * data source, adapter and comment count. Request errors are ignored.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 删除动态回复订阅者
 */
class ReplyDeleteSubscriber extends ApiSubscriber<ResultApi> {
    final DynamicDetailInfoActivity activity;
    final DynamicReplyApi reply;

    ReplyDeleteSubscriber(DynamicDetailInfoActivity activity, DynamicReplyApi replyApi) {
        this.activity = activity;
        reply = replyApi;
    }

    @Override
    public void onNext(ResultApi t) {
        handleResult(t);
    }
    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi res) {
        if (res.isRet()) {
            // The index is read before removal so notifyItemRemoved gets the reply's old position.
            int removePosition = activity.dataSource.indexOf(reply);
            activity.dataSource.remove(reply);
            activity.adapter.notifyItemRemoved(removePosition);
            activity.detailEntity.commendNum--;
            // When the last comment goes, an empty-state entry is appended and position 2 is
            // reported as inserted.
            if (activity.detailEntity.commendNum == 0) {
                activity.dataSource.add(new EmptyReplyEntity());
                activity.adapter.notifyItemInserted(2);
            }
            // Keeps the count from going negative: if it was already 0, it drops to -1, skips the
            // empty-state branch, and is reset to 0 here.
            if (activity.detailEntity.commendNum < 0) {
                activity.detailEntity.commendNum = 0;
            }
            // Position 1 is refreshed after every successful removal so it shows the new count.
            activity.adapter.notifyItemChanged(1);
        } else {
            activity.showToast(res.msg);
        }
    }
}
