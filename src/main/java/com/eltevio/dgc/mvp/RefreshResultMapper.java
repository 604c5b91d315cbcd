/*
 * Refreshes the owner's channel cache, keyed by the device id from PrefsHelper, with the current
 * native channel list, then re-emits the incoming Boolean unchanged.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;

class RefreshResultMapper implements Func1 {
    final PinDaoManager owner;


    RefreshResultMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return cacheChannels((Boolean) o);
    }

    public Observable<Boolean> cacheChannels(Boolean refreshResult) {
        owner.channelCache.put(PrefsHelper.getInstance().getSUdid(), owner.getNativeChannelList());
        return Observable.just(refreshResult);
    }
}
