/*
 * Receives the response to a delete request for the detail activity: on success it closes the
 * activity with RESULT_OK, otherwise it shows the server message as a toast.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class DynamicDeleteResultSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    DynamicDeleteResultSubscriber(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleDeleteResult((ResultApi) o);
    }

    /**
     * An error leaves the activity open and shows nothing.
     */
    @Override
    protected void onError(ApiException e) {

    }

    @Override
    public void onCompleted() {

    }

    public void handleDeleteResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            // The result is set before finish so it is delivered to the activity that started this
            // one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(resultApi.msg);
        }
    }
}
