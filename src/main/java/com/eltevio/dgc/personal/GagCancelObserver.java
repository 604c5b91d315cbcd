/*
 * Receives the result of a request to lift a user's gag and updates the personal page: a
 * successful result sets disabletalk to "0" and shows a success toast, a failed result appends the
 * server message to the failure text, and an ApiException shows its own message.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class GagCancelObserver extends ApiSubscriber<ResultApi> {
    final PersonalActivity activity;

    GagCancelObserver(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
        // gagInProgress is cleared on both the error path and the result path, so the page can
        // send another gag request afterwards.
        activity.gagInProgress = false;
        activity.showToast("" + e.getMessage());
    }

    @Override
    public void onNext(ResultApi resultApi) {
        onGagCancelResult(resultApi);
    }

    public void onGagCancelResult(ResultApi result) {
        activity.gagInProgress = false;
        Logger.log("PersonalMainActivity:gagCancelRequest:" + result.toString());
        if (result.isRet()) {
            activity.personalInfo.setDisabletalk("0");
            activity.showToast(activity.getString(R.string.xn_cancel_the_gag_success));
        } else {
            activity.showToast(activity.getString(R.string.xn_cancel_the_gag_fail) + "：" + result.getMsg());
        }
    }
}
