/*
 * Rx step that saves each cloud channel into the owner's channel store and then emits whether
 * there were any.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class CloudListMapper implements Func1 {
    final PinDaoManager owner;


    CloudListMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return saveCloudChannels((List<Channel>) o);
    }

    /**
     * 云端频道合并到本地
     */
    public Observable<Boolean> saveCloudChannels(List<Channel> channels) {
        for (Channel channel : channels) {
            owner.channelStore.saveChannel(channel);
        }
        // All saves finish before the flag is emitted; three channels give true, an empty list
        // gives false.
        return Observable.just(!channels.isEmpty());
    }
}
