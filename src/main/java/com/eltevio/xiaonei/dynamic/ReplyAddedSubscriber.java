/*
 * Handles the server's answer to posting a sub-reply from DynamicReplyDetailActivity. On success
 * it raises the parent reply's stored count, refreshes the count label, sets pageStart to 0,
 * reloads the sub-replies and sets RESULT_OK. A failed result, an error or completion changes
 * nothing on screen.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class ReplyAddedSubscriber extends ApiSubscriber {

    final DynamicReplyDetailActivity activity;

    ReplyAddedSubscriber(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    public void onReplyAdded(ResultApi api) {

        if (api.isRet()) {

            // The count is stored as a string and parsed here; a non-numeric value makes parseInt
            // throw.
            int count = Integer.parseInt(activity.primaryReply.sub_reply_num);

            count++;
            activity.primaryReply.sub_reply_num = String.valueOf(count);
            activity.replyNumView.setText("回复 " + count);

            // pageStart is zeroed before loadSubReplies is called, so that call sees the reset
            // value rather than the offset of the last page loaded.
            activity.pageStart = 0;
            activity.loadSubReplies();
            activity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onNext(Object data) {

        // Each emitted value is cast to ResultApi; any other type throws ClassCastException.
        onReplyAdded((ResultApi) data);
    }

    @Override
    protected void onError(ApiException exception) {

    }

    @Override
    public void onCompleted() {

    }
}
