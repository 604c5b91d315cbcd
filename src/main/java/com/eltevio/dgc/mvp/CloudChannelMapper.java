/*
 * Rx map step that marks each channel as starred and returns the same instance, so the input
 * object itself is changed.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import rx.functions.Func1;

class CloudChannelMapper implements Func1 {
    final PinDaoManager owner;


    CloudChannelMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return markStared((Channel) o);
    }

    public Channel markStared(Channel channel) {
        channel.setIs_stared(true);
        return channel;
    }
}
