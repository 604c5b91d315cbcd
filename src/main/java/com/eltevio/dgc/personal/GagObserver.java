/*
 * Receives the result of a request to gag a user: a successful result sets disabletalk to "1" and
 * shows the success toast, a failed one appends the server's msg to the failure text, and
 * gagInProgress is cleared either way.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class GagObserver extends ApiSubscriber<ResultApi> {
    final PersonalActivity activity;

    GagObserver(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
        activity.gagInProgress = false;
        // Concatenating with "" turns a null exception message into the text "null" rather than
        // passing null to showToast.
        activity.showToast("" + e.getMessage());
    }

    @Override
    public void onNext(ResultApi resultApi) {
        onGagResult(resultApi);
    }

    public void onGagResult(ResultApi result) {
        activity.gagInProgress = false;
        Logger.log("PersonalMainActivity:gagRequest:" + result.toString());
        if (result.isRet()) {
            activity.personalInfo.setDisabletalk("1");
            activity.showToast(activity.getString(R.string.xn_gag_success));
        } else {
            activity.showToast(activity.getString(R.string.xn_gag_fail) + "：" + result.getMsg());
        }
    }
}
