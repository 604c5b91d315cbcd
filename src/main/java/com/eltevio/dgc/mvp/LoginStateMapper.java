/*
 * Rx step that ends the stream with no items when cloud sync is not needed, and otherwise runs
 * uploadChannels.
 */
package com.eltevio.dgc.mvp;

import rx.Observable;
import rx.functions.Func1;

class LoginStateMapper implements Func1 {
    final PinDaoManager owner;


    LoginStateMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return mergeCloud((Boolean) o);
    }

    /**
     * 需要同步时先合并云端频道
     */
    public Observable<Boolean> mergeCloud(Boolean loggedInWithCloud) {
        if (!loggedInWithCloud) {
            return Observable.empty();
        }
        // defaultIfEmpty turns an upload stream that emits nothing into a single false.
        return owner.uploadChannels().defaultIfEmpty(false);
    }
}
