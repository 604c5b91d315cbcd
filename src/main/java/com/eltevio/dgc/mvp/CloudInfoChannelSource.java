/*
 * Rx step that turns cloud channel info into a stream of its channels, one item per list entry.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.CloudPinDaoInfo;

import rx.Observable;
import rx.functions.Func1;

class CloudInfoChannelSource implements Func1 {
    final PinDaoManager owner;


    CloudInfoChannelSource(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return toChannels((CloudPinDaoInfo) o);
    }

    public Observable<Channel> toChannels(CloudPinDaoInfo cloudPinDaoInfo) {
        // A null list becomes an empty stream, so later steps see no channels instead of failing.
        if (cloudPinDaoInfo.getList() == null) {
            return Observable.empty();
        }
        return Observable.from(cloudPinDaoInfo.getList());
    }
}
