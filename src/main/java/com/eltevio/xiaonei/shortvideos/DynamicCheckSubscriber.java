/*
 * Receives the server's answer on whether the current user may post and routes it. Permission
 * opens the recorder, each known refusal code opens a prompt dialog, and an error shows a toast.
 */
package com.eltevio.xiaonei.shortvideos;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicCheckApi;

class DynamicCheckSubscriber extends ApiSubscriber {
    final ShortVideosActivity activity;

    DynamicCheckSubscriber(ShortVideosActivity activity) {
        this.activity = activity;
    }


    /**
     * The codes map to dialog types 0, 1 and 2, which VerifyPromptBinder and
     * VerifyActionClickListener read to pick the button label and the screen to open. A code
     * outside these three leaves the screen unchanged.
     */
    public void handleResult(DynamicCheckApi data) {
        if (data.isRet()) {//判断是否可以发帖
            activity.openRecordActivity();
        } else {
            switch (data.code) {
                case "no_verified":
                    activity.showVerifyDialog(data.getMsg(), data.code, 0);
                    break;
                case "upper_limit":
                    activity.showVerifyDialog(data.getMsg(), data.code, 1);
                    break;
                case "need_phone_verified":
                    activity.showVerifyDialog(data.getMsg(), data.code, 2);
                    break;
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object object) {
        // Results arrive as plain objects, so the cast relies on the request emitting
        // DynamicCheckApi.
        handleResult((DynamicCheckApi) object);
    }

    @Override
    protected void onError(ApiException ex) {

        activity.showToast(ex.getMessage());
    }
}
