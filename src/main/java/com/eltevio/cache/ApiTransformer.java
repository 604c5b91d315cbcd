/*
 * Caches the latest result of a request as JSON under a key in PrefsHelper. readCache emits the
 * stored result, or nothing. writeCache stores each new item as it passes. Chaining the cache read
 * before the network call is done by callers, not here.
 */
package com.eltevio.cache;

import android.text.TextUtils;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.waychel.tools.log.Logger;

import rx.Observable;

/**
 * 请求结果缓存：把请求的最近一次结果以 json 存在 PrefsHelper 中（以请求名为 key），
 * 下次请求时先发出缓存的结果，再发出网络结果
 */
public class ApiTransformer {

    /**
     * One shared Gson instance, which is thread-safe, serves every key and both read and write.
     */
    private static final Gson GSON = new Gson();

    /**
     * 读取缓存的结果
     *
     * @param useCache 是否使用缓存，false 时不发出任何数据
     * @param key      请求名
     * @param cls      结果类型
     * @return 有缓存时发出缓存的结果，否则直接结束
     */
    public static <T> Observable<T> readCache(final boolean useCache, final String key, final Class<T> cls) {
        // fromCallable delays the preference read until subscription. When useCache is false the
        // empty string makes the stream finish with no item.
        return Observable.fromCallable(() -> useCache ? PrefsHelper.getInstance().getStringOrEmpty(key) : "")
                .concatMap(json -> {
                    if (TextUtils.isEmpty(json)) {
                        return Observable.<T>empty();
                    }
                    try {
                        // A stored value of the wrong shape throws JsonSyntaxException, which is
                        // caught below, so a bad cache never fails the stream.
                        return Observable.just(GSON.fromJson(json, cls));
                    } catch (JsonSyntaxException e) {
                        // 旧版本的缓存格式不对，忽略它，等网络结果覆盖
                        Logger.error("ApiTransformer -> readCache: " + key, e);
                        return Observable.<T>empty();
                    }
                });
    }

    /**
     * 把请求结果写入缓存
     *
     * @param saveCache 是否写入（一般只缓存第一页）
     * @param key       请求名
     */
    public static <T> Observable.Transformer<T, T> writeCache(final boolean saveCache, final String key) {
        // Writes on every item, so the last item emitted wins. Null items and saveCache=false
        // leave the stored value untouched, and the item is passed on unchanged either way.
        return source -> source.doOnNext(result -> {
            if (saveCache && result != null) {
                PrefsHelper.getInstance().putString(key, GSON.toJson(result));
            }
        });
    }
}
