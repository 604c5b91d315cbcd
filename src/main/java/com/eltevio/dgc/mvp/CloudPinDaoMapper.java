/*
 * Turns a cloud channel-sync response into an observable: one CloudPinDaoInfo parsed with the
 * owner's gson when the call succeeded with a payload, otherwise an empty stream that emits
 * nothing.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.api.CloudPinDaoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import rx.Observable;
import rx.functions.Func1;

class CloudPinDaoMapper implements Func1 {
    final PinDaoManager owner;


    CloudPinDaoMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return mapResponse((CloudPinDaoApi) o);
    }

    public Observable<CloudPinDaoInfo> mapResponse(CloudPinDaoApi cloudPinDaoApi) {
        Observable<CloudPinDaoInfo> mapTask;

        Logger.info("云同步频道:" + cloudPinDaoApi.getMsg() + PrefsHelper.getInstance().getPindaover());
        // All three checks must pass; a null or empty payload gives an empty stream instead of
        // parsing nothing.
        if (cloudPinDaoApi.isRet() && cloudPinDaoApi.getPindaoInfo() != null && !cloudPinDaoApi.getPindaoInfo().isEmpty()) {
            Logger.info("云同步频道网络 ver:" + cloudPinDaoApi.getVer());
            // The version is saved before the JSON is parsed; a non-numeric ver throws
            // NumberFormatException here.
            PrefsHelper.getInstance().setPindaover(Integer.parseInt(cloudPinDaoApi.getVer()));
            mapTask = Observable.just(owner.gson.fromJson(cloudPinDaoApi.getPindaoInfo(), CloudPinDaoInfo.class));
        } else {
            mapTask = Observable.empty();
        }

        return mapTask;

    }

}
