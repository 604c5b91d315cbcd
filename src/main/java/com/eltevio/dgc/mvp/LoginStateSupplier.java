/*
 * Backs PinDaoManager.isLoggedInWithCloud through Observable.defer, so both preference reads
 * happen at each subscription. It emits true only when channel upload is flagged and a user name
 * is stored.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func0;

class LoginStateSupplier implements Func0 {
    final PinDaoManager owner;


    LoginStateSupplier(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public Object call() {
        return isLoggedIn();
    }

    public Observable<Boolean> isLoggedIn() {
        return Observable.just(PrefsHelper.getInstance().isUploadChannel() && PrefsHelper.getInstance().getUdidUserName() != null);
    }
}
