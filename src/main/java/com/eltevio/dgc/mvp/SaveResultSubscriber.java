/*
 * Final subscriber of the channel save chain. It logs when the result is true, logs errors, and on
 * completion posts a pin_dao_load list event so listeners reload.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

class SaveResultSubscriber extends ApiSubscriber {
    final PinDaoManager owner;


    SaveResultSubscriber(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(final Object o) {
        showSaveResult((Boolean) o);
    }

    @Override
    protected void onError(final ApiException e) {
        Logger.error(e.getMessage(), e);
    }

    @Override
    public void onCompleted() {
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
    }

    public void showSaveResult(Boolean saveResult) {
        // The Boolean is unboxed here, so a null result would throw.
        if (saveResult) {
            Logger.info("频道保存并上传成功");
        }
    }
}
