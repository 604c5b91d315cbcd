/*
 * First step of PinDaoManager.refreshPinDao. It reopens the owner's channel store for the current
 * udid, empties the channel cache and posts a "pin_dao_load" event. It then emits a single true
 * and completes, which lets the rest of the refresh chain run.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

class ClearCacheAction implements Observable.OnSubscribe {
    final PinDaoManager owner;


    ClearCacheAction(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public void call(final Object n) {
        clearCache((Subscriber<? super Boolean>) n);
    }

    public void clearCache(final Subscriber<? super Boolean> subscriber) {
        // Reopened here so reads later in the refresh come from the store of whichever udid is
        // current now.
        owner.channelStore = DaoHelper.getInstance(MainApplication.getAppContext(), PrefsHelper.getInstance().getSUdid());

        owner.channelCache.remove(PrefsHelper.getInstance().getSUdid());
        owner.channelCache.evictAll();

        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        subscriber.onNext(true);
        Logger.info("清除缓存");
        subscriber.onCompleted();
    }
}
