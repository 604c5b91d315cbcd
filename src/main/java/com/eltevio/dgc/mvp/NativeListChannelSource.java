/*
 * Rx step that flattens a list of channels into a stream emitting each one in list order.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class NativeListChannelSource implements Func1 {
    final PinDaoManager owner;


    NativeListChannelSource(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return toChannels((List<Channel>) o);
    }

    public Observable<Channel> toChannels(List<Channel> channels) {
        return Observable.from(channels);
    }
}
