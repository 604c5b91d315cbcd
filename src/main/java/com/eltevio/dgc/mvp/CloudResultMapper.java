/*
 * Rx step that drops the owner's channel cache entry for the current device id when a merge
 * happened, then passes the flag on unchanged.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;

class CloudResultMapper implements Func1 {
    final PinDaoManager owner;


    CloudResultMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return applyMerge((Boolean) o);
    }

    public Observable<Boolean> applyMerge(Boolean merged) {
        if (merged) {
            owner.channelCache.remove(PrefsHelper.getInstance().getSUdid());
        }
        return Observable.just(merged);
    }
}
