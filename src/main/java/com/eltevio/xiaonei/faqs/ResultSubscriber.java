/*
 * Receives a ResultApi from a request made for the reply adapter and reports it through the
 * adapter's loading dialog: a successful result closes the dialog and broadcasts a refresh, while
 * a failed result or an ApiException shows an error message.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;

import org.greenrobot.eventbus.EventBus;

class ResultSubscriber extends ApiSubscriber {

    final FAQsReplyAdapter adapter;

    ResultSubscriber(FAQsReplyAdapter fAQsReplyAdapter) {
        this.adapter = fAQsReplyAdapter;
    }

    @Override
    public void onNext(Object obj) {
        handleResult((ResultApi) obj);
    }

    @Override
    protected void onError(ApiException apiException) {
        this.adapter.loadingDialog.showError(apiException.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    public void handleResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            this.adapter.loadingDialog.dismiss();
            // Posts GeneralRefreshEvent(2) on the default EventBus so registered subscribers can
            // reload.
            EventBus.getDefault().post(new GeneralRefreshEvent(2));
            return;
        }
        this.adapter.loadingDialog.showError(resultApi.msg);
    }
}
