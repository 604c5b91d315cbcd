/*
 * Rx filter that keeps only channels not already in the owner's native channel list, so it relies
 * on Channel equality for contains.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import rx.functions.Func1;

class CloudChannelFilter implements Func1 {
    final PinDaoManager owner;


    CloudChannelFilter(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return isNew((Channel) o);
    }

    /**
     * 只要本地还没有关注的云端频道
     */
    public Boolean isNew(Channel channel) {
        return !owner.getNativeChannelList().contains(channel);
    }
}
