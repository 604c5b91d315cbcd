/*
 * Handles the shield reply for PersonalActivity by flipping personalInfo's shielded flag and
 * toasting the server's message.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class ShieldSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

ShieldSubscriber(PersonalActivity activity) {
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
	    // 屏蔽用失败视为成功
	    activity.personalInfo.setShielded_flag(!activity.personalInfo.isShielded_flag());
	    // isRet() is never checked, so every reply reaching onNext inverts the flag; errors only
	    // toast.
	    activity.showToast(resultApi.getMsg());
    }
}
