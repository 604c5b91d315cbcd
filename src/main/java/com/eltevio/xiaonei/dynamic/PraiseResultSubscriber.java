/*
 * Applies a praise toggle result on the reply-detail screen. On success it flips isPraised,
 * updates the praise state, marks the activity result OK and lets the caller see the change. On
 * failure it shows the server message.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class PraiseResultSubscriber extends ApiSubscriber {

    final DynamicReplyDetailActivity activity;

    PraiseResultSubscriber(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    public void onPraiseResult(ResultApi api) {

        if (api.isRet()) {

            activity.isPraised = !activity.isPraised;
            // replyType 2 comes from the reply-mode listeners and updates both icons; 3 comes from
            // a sub-reply praise, and any value other than 2 flips subReplyApi's flag and redraws
            // the list.
            if (activity.replyType == 2) {

                activity.praiseButton.setImageResource(activity.isPraised ? R.drawable.had_praise : R.drawable.normal_praise);
                activity.outPraiseButton.setImageResource(activity.isPraised ? R.drawable.had_praise : R.drawable.normal_praise);
            } else {

                activity.subReplyApi.isPraise = !activity.subReplyApi.isPraise;
                activity.replyAdapter.notifyDataSetChanged();
            }
            activity.setResult(Activity.RESULT_OK);
        } else {

            activity.showToast(api.msg);
        }
    }

    @Override
    public void onNext(Object data) {

        onPraiseResult((ResultApi) data);
    }

    @Override
    protected void onError(ApiException exception) {

    }

    @Override
    public void onCompleted() {

    }
}
