/*
 * Rx step that turns the native channel list response into a stream of channels.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;

import rx.Observable;
import rx.functions.Func1;

class NativeChannelSource implements Func1 {
    final PinDaoManager owner;


    NativeChannelSource(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return toChannels((NativePinDaoListApi) o);
    }

    public Observable<Channel> toChannels(NativePinDaoListApi nativePinDaoListApi) {
        // Both ret true and a non-null list are required; any other response gives an empty
        // stream, not an error.
        if (nativePinDaoListApi.isRet() && nativePinDaoListApi.getList() != null) {
            return Observable.from(nativePinDaoListApi.getList());
        }
        return Observable.empty();
    }
}
