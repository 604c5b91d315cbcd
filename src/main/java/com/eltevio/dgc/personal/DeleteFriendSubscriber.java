/*
 * Handles the reply to a remove-friend request from PersonalActivity: onNext casts it to
 * ResultApi, handleResult shows a toast and on success updates the activity's views and cached
 * profile, and onError toasts the exception message.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class DeleteFriendSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

DeleteFriendSubscriber(PersonalActivity activity) {
    this.activity = activity;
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
	    activity.showToast(e.getMessage());
    }

    public void handleResult(ResultApi resultApi){
        if (resultApi.isRet()) {
            activity.showToast(activity.getString(R.string.oc_del_friend_request_success));
            // On success the bottom tabs and placeholder become visible and the flag is set to 3
            // before updateFriendButton is called, because that call receives the already changed
            // profile.
            activity.bottomTabs.setVisibility(View.VISIBLE);
            activity.placeholderView.setVisibility(View.VISIBLE);
            activity.personalInfo.setFlag(3);
	        activity.updateFriendButton(activity.personalInfo);
        } else {
            activity.showToast(activity.getString(R.string.oc_del_friend_fail) + resultApi.getMsg());
        }
    }
}
