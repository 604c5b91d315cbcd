/*
 * Handles the response to a report submission. The server message is shown as a toast in both
 * cases, and only a successful result closes the report screen. Errors from the stream show the
 * exception message.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.dgc.entity.api.ResultApi;

class ResultSubscriber extends rx.Subscriber {

    final ReportAssociationActivity activity;

    ResultSubscriber(ReportAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object obj) {
        handleResult((ResultApi) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
    }

    public void handleResult(ResultApi resultApi) {
        if (!resultApi.isRet()) {
            activity.showToast(resultApi.msg);
        } else {
            activity.showToast(resultApi.msg);
            activity.finish();
        }
    }

}
