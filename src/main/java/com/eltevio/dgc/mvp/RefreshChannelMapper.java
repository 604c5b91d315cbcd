/*
 * Rx map step that marks a channel as recommended and starred on the same instance and returns it.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import rx.functions.Func1;

class RefreshChannelMapper implements Func1 {
    final PinDaoManager owner;


    RefreshChannelMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return markRecommend((Channel) o);
    }

    /**
     * 推荐频道默认关注
     */
    public Channel markRecommend(Channel channel) {
        channel.setTj_kind(true);
        channel.setIs_stared(true);
        return channel;
    }
}
