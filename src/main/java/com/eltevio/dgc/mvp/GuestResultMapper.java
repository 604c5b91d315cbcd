/*
 * Rx step that emits true at once for guests and otherwise continues with the owner's
 * uploadChannels stream.
 */
package com.eltevio.dgc.mvp;

import rx.Observable;
import rx.functions.Func1;

class GuestResultMapper implements Func1 {
    final PinDaoManager owner;


    GuestResultMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return syncIfUser((Boolean) o);
    }

    /**
     * 游客只用本地频道, 登录用户再合并云端频道
     */
    public Observable<Boolean> syncIfUser(Boolean isGuest) {
        if (isGuest) {
            return Observable.just(true);
        }
        return owner.uploadChannels();
    }
}
