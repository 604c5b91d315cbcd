/*
 * Handles the reply to a request that cancels a user's manager role from PersonalActivity: onNext
 * casts the reply to ResultApi and passes it to handleResult, which updates the cached profile and
 * shows a toast, while transport errors go to onError.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class CancelManagerSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

CancelManagerSubscriber(PersonalActivity activity) {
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
	    // Appending "" turns a null message into the text "null" before it reaches showToast.
	    activity.showToast(e.getMessage() + "");
    }

    public void handleResult(ResultApi resultApi){
	    Logger.debug("PersonalMainActivity:setManager:" + resultApi.toString());
        if (resultApi.isRet()) {
            activity.personalInfo.setPm(-1);
            activity.showToast(activity.getString(R.string.xn_cancel_success));
        } else {
            activity.showToast(activity.getString(R.string.xn_cancel_fail) + "：" + resultApi.getMsg());
        }
    }
}
