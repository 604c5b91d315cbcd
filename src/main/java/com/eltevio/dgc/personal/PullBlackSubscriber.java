/*
 * Handles the reply to a block request from PersonalActivity: on success it sets the cached
 * profile's blacktalk to 1 and toasts, otherwise it toasts the failure message.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class PullBlackSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

PullBlackSubscriber(PersonalActivity activity) {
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
	    // hasLoaded is cleared on the error path and at the start of handleResult, so it ends
	    // false whatever the outcome.
	    activity.hasLoaded = false;
	    activity.showToast(activity.getString(R.string.xn_fail) + ":" + e.getMessage());
    }

    public void handleResult(ResultApi resultApi){
	    activity.hasLoaded = false;
	    Logger.debug("PersonalMainActivity:gagRequest:" + resultApi.toString());
        if (resultApi.isRet()) {
            activity.personalInfo.setBlacktalk(1);
            activity.showToast(activity.getString(R.string.xn_pull_black_success));
        } else {
            activity.showToast(activity.getString(R.string.xn_pull_black_fail) + ":" + resultApi.getMsg());
        }
    }
}
