/*
 * Handles the result of a delete request for the detail activity: on success it closes the screen
 * and broadcasts a refresh event, otherwise it shows the server's message.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class DeleteSubscriber extends Subscriber {
    final FAQsDetailActivity activity;

    DeleteSubscriber(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        this.onDeleteResult((ResultApi) result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
    }

    /**
     * The event goes to the default EventBus, so any subscriber listening for GeneralRefreshEvent
     * can reload after the screen closes.
     */
    public void onDeleteResult(ResultApi result) {
        if (result.isRet()) {
            this.activity.finish();
            EventBus.getDefault().post(new GeneralRefreshEvent(1));
        } else {
            // A failed result keeps the screen open, and the toast shows the message field the
            // server returned.
            this.activity.showToast(result.msg);
        }

    }
}
