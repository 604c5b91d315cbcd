/*
 * Map step that saves one channel through the owner's channel store and passes the same channel
 * object downstream.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import rx.functions.Func1;

class SaveChannelMapper implements Func1 {
    final PinDaoManager owner;


    SaveChannelMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return save((Channel) o);
    }

    public Channel save(Channel channel) {
        owner.channelStore.saveChannel(channel);
        return channel;
    }
}
