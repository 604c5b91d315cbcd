/*
 * Handles the card lookup and fills the form only when the reply reports isRet(); a failed reply
 * silently leaves the fields empty, while a request error shows its message as a toast.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CardApi;

/**
 * 读取已有名片；还没有名片时表单留空
 */
class MyCardSubscriber extends ApiSubscriber<CardApi> {
    final MyCardActivity activity;

    MyCardSubscriber(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CardApi card) {
        if (card.isRet()) {
            activity.showCard(card);
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
