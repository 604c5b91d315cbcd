/*
 * Receives the result of the check made before publishing a dynamic. On success it starts
 * PublishDynamicActivity2 for a result with request code 45. Otherwise it picks a dialog by the
 * returned code, and on a request error it shows the exception message as a toast.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicCheckApi;

/**
 * 动态发布订阅者
 */
class DynamicCheckSubscriber extends ApiSubscriber<DynamicCheckApi> {
    final CommunityDynamicActivity activityRef;

    DynamicCheckSubscriber(CommunityDynamicActivity activity) {
        this.activityRef = activity;
    }

    @Override
    public void onNext(DynamicCheckApi t) {
        handleCheckResult(t);
    }

    @Override
    protected void onError(ApiException ex) {
        activityRef.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleCheckResult(DynamicCheckApi data) {
        if (data.isRet()) {
            activityRef.startActivityForResult(new Intent(activityRef, PublishDynamicActivity2.class), 45);
        } else {
            // Only the two codes below lead to a dialog; any other code, or a null one, shows
            // nothing.
            switch (data.code) {
                case "no_verified":
                    activityRef.showSingleButtonDialog(data.getMsg(), data.code, 2);
                    break;
                case "upper_limit":
                    activityRef.showCheckDialog(data);
                    break;
            }
        }
    }
}
