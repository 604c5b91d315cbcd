/*
 * Base for channel list fragments: it builds per-user cache paths from the stored udid and fetches
 * channel pages as a stream that reads the cache before the network. initData must run before
 * requestChannels, because it creates kindMap, which supplies the cache key for each kind.
 */
package com.eltevio.dgc.main.channel;

import androidx.collection.ArrayMap;

import com.eltevio.api.ApiClient;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;

public abstract class BaseChannelStyleFragment extends BaseFragment2 {

    protected String sortInfoPath;

    protected String apiClassPath;

    protected String classApiPath;

    protected String allSortInfoPath;

    protected ArrayMap<String, String> kindMap;

    @Override
    public void initData() {
        // Each path is the udid followed by a fixed suffix, so stored data is kept apart for each
        // udid value.
        String udid = PrefsHelper.getInstance().getSUdid();
        sortInfoPath = udid + "pindao/pindao_sort_info";
        apiClassPath = udid + "pindao/pindao_api_class";
        classApiPath = udid + "pindao/pindao_class_api";
        allSortInfoPath = udid + "pindao/pindao_sort_info/all";
        kindMap = new ArrayMap<>();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface STYLE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * startWith emits the readCache result ahead of the network response, and writeCache is
     * applied to that response; both get page == 0 as their flag and kindMap.get(kind) as the key,
     * which is null for a kind never put into the map. The offset is page * perpage, e.g. page 2
     * with 15 per page starts at 30.
     */
    protected Observable<ChannelDetail> requestChannels(String kind, int page, int perpage) {
        return ApiClient.getMainApi()
                .getChannelDetail(page * perpage, perpage, "kind", kind, "no")
                .compose(ApiTransformer.writeCache(page == 0, kindMap.get(kind)))
                .startWith(ApiTransformer.readCache(page == 0, kindMap.get(kind), ChannelDetail.class));
    }
}
