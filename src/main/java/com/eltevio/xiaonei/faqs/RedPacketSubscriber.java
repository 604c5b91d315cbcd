/*
 * Handles replies to the red-packet request made after a queued publish. A successful reply with
 * an order ID either opens FAQsRedPacketActivity with the amount or toasts the message, then
 * finishes PublishFAQsActivity.
 */
package com.eltevio.xiaonei.faqs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.eltevio.dgc.activity.FAQsRedPacketActivity;
import com.eltevio.dgc.entity.SimpleFAQsApi;

class RedPacketSubscriber extends rx.Subscriber<Object> {

    final ProgressDialog progressDialog;
    final PublishFAQsActivity activity;

    RedPacketSubscriber(PublishFAQsActivity publishFAQsActivity, ProgressDialog progressDialog) {
        this.activity = publishFAQsActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onNext(Object obj) {
        handleResult((SimpleFAQsApi) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable th) {
        this.progressDialog.dismiss();
    }


    public void handleResult(SimpleFAQsApi simpleFAQsApi) {
        // getAndSet(true) is checked last, so the shared flag is only claimed by a successful
        // reply carrying an order ID. A later such reply finds it already true and is ignored. A
        // successful reply without an order ID matches neither branch, so the dialog stays up.
        if (simpleFAQsApi.isRet() && !TextUtils.isEmpty(simpleFAQsApi.order_id) && !this.activity.submitting.getAndSet(true)) {
            this.progressDialog.dismiss();
            // The amount is a double, so 1.5 is sent as the string "1.5". An amount of 0 shows the
            // reply's message instead.
            if (simpleFAQsApi.money > 0.0d) {
                Intent intent = new Intent(this.activity, FAQsRedPacketActivity.class);
                intent.putExtra("extra_qa_id", this.activity.dataId);
                intent.putExtra("extra_money", "" + simpleFAQsApi.money);
                intent.putExtra("extra_show_type", 2);
                this.activity.startActivity(intent);
            } else {
                this.activity.showToast(simpleFAQsApi.msg);
            }
            this.activity.finish();
        } else if (!simpleFAQsApi.isRet()) {
            unsubscribe();
            this.progressDialog.dismiss();
            this.activity.showToast(simpleFAQsApi.msg);
        }
    }
}
