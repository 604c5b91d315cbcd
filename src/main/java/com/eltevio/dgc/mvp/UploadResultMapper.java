/*
 * Maps a channel-upload response to an observable Boolean: success clears the pending-upload flag,
 * saves the returned version and emits true; failure leaves preferences unchanged and emits false.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.entity.api.UploadChannelResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;

class UploadResultMapper implements Func1 {
    final PinDaoManager owner;


    UploadResultMapper(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public Object call(final Object o1) {
        return mapUploadResult((UploadChannelResultApi) o1);
    }

    public Observable<Boolean> mapUploadResult(UploadChannelResultApi uploadChannelResultApi) {
        if (uploadChannelResultApi.isRet()) {
            PrefsHelper.getInstance().setUploadChannel(false);
            // A non-numeric ver throws NumberFormatException after the flag is already cleared.
            PrefsHelper.getInstance().setPindaover(Integer.parseInt(uploadChannelResultApi.getVer()));
            return Observable.just(true);
        }
        return Observable.just(false);
    }
}
