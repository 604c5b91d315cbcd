/*
 * Receives the server reply to publishing a question and drives PublishFAQsActivity from it. On
 * success it closes the loading dialog and sets RESULT_OK, then either hands the reply to
 * grabRedPacket when it is queued or finishes. On a failed reply or an error, the message is shown
 * in the loading dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.app.Activity;

import com.eltevio.dgc.entity.SimpleFAQsApi;

class PublishSubscriber extends rx.Subscriber<Object> {

    final PublishFAQsActivity activity;

    PublishSubscriber(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onNext(Object obj) {
        handleResult((SimpleFAQsApi) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.loadingDialog.showError(throwable.getMessage());
    }

    public void handleResult(SimpleFAQsApi simpleFAQsApi) {
        if (simpleFAQsApi.isRet()) {
            this.activity.loadingDialog.dismiss();
            this.activity.setResult(Activity.RESULT_OK);
            // A queued reply does not finish the activity here, leaving it open for grabRedPacket
            // to follow up with the same reply.
            if (simpleFAQsApi.in_queue) {
                this.activity.grabRedPacket(simpleFAQsApi);
            } else {
                this.activity.finish();
            }
        } else {
            this.activity.loadingDialog.showError(simpleFAQsApi.msg);
        }
    }
}
