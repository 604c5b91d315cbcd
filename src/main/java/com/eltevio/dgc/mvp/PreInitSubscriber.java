/*
 * Last subscriber of PinDaoManager.refreshPinDao. It logs a true result and logs errors with their
 * exception. On completion it posts a "pin_dao_load" event so listeners reload the channel list.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

class PreInitSubscriber extends ApiSubscriber {
    final PinDaoManager owner;


    PreInitSubscriber(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public void onNext(final Object o) {
        showPreInitResult((Boolean) o);
    }

    @Override
    protected void onError(final ApiException e) {
        Logger.error(e.getMessage(), e);
    }

    @Override
    public void onCompleted() {
        // The event is posted only here on completion; onError posts nothing.
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
    }

    public void showPreInitResult(Boolean preInitResult) {
        if (preInitResult) {
            Logger.info("preInit 成功");
        }
    }
}
