/*
 * Handles the server's answer to deleting one sub-reply shown in DynamicReplyDetailActivity. On
 * success it lowers the parent reply's stored sub-reply count, refreshes the count label, sets
 * RESULT_OK on the activity and removes the item from the list and its adapter. On failure it
 * shows the server's message as a toast. Errors and completion are ignored.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicSubReplyApi;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * Holds the activity and the deleted item so the result callback can update that activity's shared
 * count, label, list and adapter.
 */
class DeleteSubReplySubscriber extends ApiSubscriber {

    final DynamicReplyDetailActivity activity;
    final DynamicSubReplyApi subReply;

    DeleteSubReplySubscriber(DynamicReplyDetailActivity activity, DynamicSubReplyApi reply) {

        this.activity = activity;
        this.subReply = reply;
    }

    public void onDeleteResult(ResultApi api) {

        if (api.isRet()) {

            // sub_reply_num is stored as a string, so it is parsed here; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            int count = Integer.parseInt(activity.primaryReply.sub_reply_num);
            count--;
            // Clamps at zero, so a stored "0" becomes -1 and then 0 rather than a negative count.
            count = count < 0 ? 0 : count;
            activity.primaryReply.sub_reply_num = String.valueOf(count);
            activity.replyNumView.setText("回复 " + count);
            activity.setResult(Activity.RESULT_OK);

            // The position is read before removal because the item can no longer be found
            // afterwards; indexOf and remove both match by equals.
            int index = activity.replyDataSource.indexOf(subReply);
            activity.replyDataSource.remove(subReply);

            activity.replyAdapter.notifyItemRemoved(index);
        } else {

            activity.showToast(api.msg);
        }
    }

    @Override
    public void onNext(Object data) {

        // Every emitted value is cast to ResultApi, so any other type throws ClassCastException
        // here.
        onDeleteResult((ResultApi) data);
    }

    @Override
    protected void onError(ApiException exception) {

    }

    @Override
    public void onCompleted() {

    }
}
