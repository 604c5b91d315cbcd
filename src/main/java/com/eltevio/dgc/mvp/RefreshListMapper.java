/*
 * Seeds local channel storage from a list of recommended channels. If the owner's native channel
 * list is empty, it saves every incoming channel and emits true. Otherwise it saves nothing and
 * emits false.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class RefreshListMapper implements Func1 {
    final PinDaoManager owner;


    RefreshListMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        // The untyped Func1 input is cast without a check, so a value that is not a List fails
        // here.
        return storeNative((List<Channel>) o);
    }

    /**
     * 本地没有关注的频道时保存推荐频道
     */
    public Observable<Boolean> storeNative(List<Channel> channels) {
        if (!owner.getNativeChannelList().isEmpty()) {
            return Observable.just(false);
        }
        for (Channel channel : channels) {
            owner.channelStore.saveChannel(channel);
        }
        return Observable.just(true);
    }
}
