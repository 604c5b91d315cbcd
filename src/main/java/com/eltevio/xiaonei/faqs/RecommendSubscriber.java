/*
 * Reports whether recommending or cancelling the recommendation of the shown question succeeded.
 * The cancel flag only picks the success message. On success the activity's is_hot flag is flipped
 * locally instead of reloading the question.
 */
package com.eltevio.xiaonei.faqs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class RecommendSubscriber extends ApiSubscriber {
    final FAQsDetailActivity activity;
    final boolean cancel;

    RecommendSubscriber(FAQsDetailActivity activity, boolean cancel) {
        this.activity = activity;
        this.cancel = cancel;
    }

    @Override
    public void onNext(Object result) {
        this.onRecommendResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }

    public void onRecommendResult(ResultApi result) {
        if (result.isRet()) {
            if (this.cancel) {
                this.activity.showToast(this.activity.getString(R.string.xn_cancel_recommendation));
            } else {
                this.activity.showToast(this.activity.getString(R.string.xn_success_recommend));
            }

            // The flip assumes faqsInfo was set by the detail load and was already in step with
            // the server.
            this.activity.faqsInfo.is_hot = !this.activity.faqsInfo.is_hot;
        } else {
            // Concatenating with an empty string turns a null message into the text null instead
            // of passing null.
            Toast.makeText(this.activity, result.getMsg() + "", Toast.LENGTH_SHORT).show();
        }

    }
}
