/*
 * Singleton that owns the user's followed channels: a local store opened per udid, an in-memory
 * LRU cache keyed by udid in front of that store, and RxJava chains that refresh, sync and upload
 * channels against the server. Readers use getConcernChannelList, which fills the cache from the
 * store on a miss. Writers save to the store and then overwrite the cache entry. The package's
 * helper classes receive this instance and read or change its channelStore, channelCache and
 * syncing fields directly.
 */
package com.eltevio.dgc.mvp;

import androidx.collection.LruCache;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 频道管理类
 */

public enum PinDaoManager {
    INSTANCE;


    /**
     * 本地频道缓存
     */
    LruCache<String, List<Channel>> channelCache;
    /**
     * Replaced by ClearCacheAction at the start of each refresh, so it can point at a different
     * udid's store than the one opened in the constructor.
     */
    DaoHelper channelStore;


    final Gson gson;
    /**
     * Set by syncFromCloud and cleared by CacheResetSubscriber on completion or error, which keeps
     * a second sync from starting while one runs.
     */
    boolean syncing;


    PinDaoManager() {
        // A null or empty udid falls back to the key "0", so a store exists before any udid is
        // known.
        channelStore = DaoHelper.getInstance(MainApplication.getAppContext(), TextUtils.isEmpty(PrefsHelper.getInstance().getSUdid()) ? "0" : PrefsHelper.getInstance().getSUdid());
        // The long is cast to int and then divided by 1024. For example, 268435456 bytes gives
        // 262144, and the cache below gets 32768.
        final int maxSize = (int) Runtime.getRuntime().maxMemory() / 1024;
        channelCache = new LruCache<>(maxSize / 8);
        gson = new Gson();
    }


    /**
     * 刷新本地频道和服务器端频道
     */
    public void refreshPinDao() {
        // Starts with ClearCacheAction, passes each emitted item through RefreshChannelMapper, and
        // gathers the items with toList into one list. The remaining flatMaps, including the guest
        // check, then run on that list, and PreInitSubscriber receives the final boolean.
        final Observable<Boolean> refreshTask = Observable.create((Observable.OnSubscribe<Boolean>) new ClearCacheAction(this))
                .flatMap(new AfterCacheClearMapper(this))
                .flatMap(new NativeChannelSource(this))
                .map(new RefreshChannelMapper(this))
                .toList()
                .flatMap(new RefreshListMapper(this))
                .flatMap(new GuestStateMapper(this))
                .flatMap(new GuestResultMapper(this))
                .flatMap(new RefreshResultMapper(this));

        refreshTask.compose(SchedulerTransformers.ioMainDelayError()).subscribe(new PreInitSubscriber(this));
    }


    final Observable<NativePinDaoListApi> fetchNativeList() {
        return ApiClient.getMainApi().getRecommendPinDao(PrefsHelper.getInstance().getAppKind());
    }


    final Observable<Boolean> uploadChannels() {
        return ApiClient.getMainApi().getUserPinDaoList(PrefsHelper.getInstance().getSUdid(), 0)
                .flatMap(new CloudPinDaoMapper(this)) // 处理服务端返回的频道
                .flatMap(new CloudInfoChannelSource(this))
                .filter(new CloudChannelFilter(this))
                .map(new CloudChannelMapper(this))
                .toList()
                .flatMap(new CloudListMapper(this))
                .flatMap(new CloudResultMapper(this));
    }


    /**
     * getNativeChannelList runs when this method is called, not at subscription, because
     * Observable.just takes an already computed value.
     */
    final Observable<CloudPinDaoInfo> fetchCloudPinDao() {
        return Observable.just(getNativeChannelList())
                .flatMap(new NativeListChannelSource(this))
                .map(new NativeChannelMapper(this))
                .toList()
                .map(new CloudPinDaoInfoBuilder(this))
                .flatMap(new CloudPinDaoUploader(this));
    }


    Observable<Boolean> uploadPinDaoInfo(final CloudPinDaoInfo cloudPinDaoInfo) {
        return ApiClient.getMainApi().saveUserPinDaoList(PrefsHelper.getInstance().getSUdid(), gson.toJson(cloudPinDaoInfo))
                .flatMap(new UploadResultMapper(this));
    }


    /**
     * 是否需要上传频道且本地有登录过账号
     */
    final Observable<Boolean> isLoggedInWithCloud() {
        return Observable.defer(new LoginStateSupplier(this));
    }

    public void preInit() {
        isLoggedInWithCloud()
                .flatMap(new LoginStateMapper(this))
                .flatMap(new UploadStepMapper(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new UploadResultSubscriber(this));
    }


    public void syncFromCloud() {
        // Returns early when no user name is stored or a sync is already running. The flag is set
        // before the request, so repeated calls are ignored until CacheResetSubscriber clears it.
        if (PrefsHelper.getInstance().getUdidUserName() == null || syncing) {
            return;
        }

        syncing = true;

        ApiClient.getMainApi().getUserPinDaoList2(PrefsHelper.getInstance().getSUdid())
                .flatMap(new CloudSyncResultMapper(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CacheResetSubscriber(this));
    }

    /**
     * 获取我关注的频道列表
     */
    public List<Channel> getConcernChannelList() {
        // A null or an empty cached list both count as a miss. An empty store result is not
        // cached, so the next call reads the store again.
        List<Channel> channels = channelCache.get(PrefsHelper.getInstance().getSUdid());
        if (channels == null || channels.isEmpty()) {
            channels = getNativeChannelList();
            if (!channels.isEmpty()) {
                channelCache.put(PrefsHelper.getInstance().getSUdid(), channels);
            }
        }
        // Sorts in place by Channel's natural order; on a cache hit this also reorders the list
        // held in the cache.
        Collections.sort(channels);
        Logger.debug("SectionController -> getConcernChannelList: ------------- " + getNativeChannelList());
        return channels;
    }

    public List<Channel> getNativeChannelList() {
        List<Channel> channels = channelStore.getChannelList();
        return channels == null ? Collections.<Channel>emptyList() : channels;
    }

    public void updateChannel(final Channel channel, boolean upload) {
        channelStore.saveChannel(channel);
        // The cache entry is replaced with a fresh read of the whole store, so readers see the
        // saved channel at once.
        channelCache.put(PrefsHelper.getInstance().getSUdid(), getNativeChannelList());
        PrefsHelper.getInstance().setUploadChannel(upload);
    }

    public void saveChannels(List<Channel> channels) {
        Observable.from(channels)
                .map(new SaveChannelMapper(this))
                .toList()
                .flatMap(new SaveListMapper(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new SaveResultSubscriber(this));
    }
}
