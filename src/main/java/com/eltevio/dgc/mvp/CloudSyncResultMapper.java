/*
 * Rx step that stores the channel list returned by the server in the local store, marking each
 * channel as starred.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.SectionNewsApi;

import rx.Observable;
import rx.functions.Func1;

class CloudSyncResultMapper implements Func1 {
    final PinDaoManager owner;


    CloudSyncResultMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return saveSynced((SectionNewsApi) o);
    }

    /**
     * 用云端的频道列表更新本地
     */
    public Observable<Boolean> saveSynced(SectionNewsApi sectionNewsApi) {
        // A failed response or missing list emits false and saves nothing; an empty list still
        // emits true.
        if (!sectionNewsApi.isRet() || sectionNewsApi.getList() == null) {
            return Observable.just(false);
        }
        for (Channel channel : sectionNewsApi.getList()) {
            // The flag is set before saving so the stored copies are starred.
            channel.setIs_stared(true);
            owner.channelStore.saveChannel(channel);
        }
        return Observable.just(true);
    }
}
