/*
 * Refresh-chain step that replaces the incoming flag with a one-value stream. The value is true
 * when no user name is stored for the udid.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;

class GuestStateMapper implements Func1 {
    final PinDaoManager owner;


    GuestStateMapper(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public Object call(final Object o) {
        return isGuest((Boolean) o);
    }

    public Observable<Boolean> isGuest(Boolean isNativeChannelBuilderStored) {
        return Observable
                .just(PrefsHelper.getInstance().getUdidUserName() == null);
    }
}
