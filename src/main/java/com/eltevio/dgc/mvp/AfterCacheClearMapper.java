/*
 * Rx step that ignores the incoming cache-cleared flag and switches to the owner's fetch of this
 * community's recommended channel list.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.entity.api.NativePinDaoListApi;

import rx.Observable;
import rx.functions.Func1;

class AfterCacheClearMapper implements Func1 {
    final PinDaoManager owner;


    AfterCacheClearMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return fetchRecommend((Boolean) o);
    }

    /**
     * 缓存清除后拉取本社区推荐的频道
     */
    public Observable<NativePinDaoListApi> fetchRecommend(Boolean cacheCleared) {
        return owner.fetchNativeList();
    }
}
