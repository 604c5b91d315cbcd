/*
 * Handles the reply to a follow or unfollow request from PersonalActivity. On success it closes
 * the loading dialog, flips the cached is_follow flag, relabels the given TextView and posts an
 * AttentionEvent on the default EventBus. A failed result or an exception shows its message in the
 * loading dialog.
 */
package com.eltevio.dgc.personal;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.AttentionEvent;

import org.greenrobot.eventbus.EventBus;

class FollowSubscriber extends ApiSubscriber {
	final PersonalActivity activity;
    final TextView textView;

FollowSubscriber(PersonalActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
}

    @Override
    public void onNext(Object o) {
        handleResult((ResultApi)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
	    activity.loadingDialog.showError(e.getMessage());
    }

    public void handleResult(ResultApi resultApi){
        if (resultApi.isRet()) {
	        activity.loadingDialog.dismiss();
            // The flag is toggled locally rather than read from the reply, so true becomes false
            // and false becomes true.
            activity.personalInfo.setIs_follow(!activity.personalInfo.is_follow());
            textView.setText(activity.personalInfo.is_follow() ? "已关注" : "关注");
            EventBus.getDefault().post(new AttentionEvent("isAttention"));
        } else {
	        activity.loadingDialog.showError(resultApi.msg);
        }
    }
}
