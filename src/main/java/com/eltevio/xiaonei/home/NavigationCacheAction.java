/*
 * An Rx callback that serializes a successful navigation response with Gson and saves it in
 * preferences under the fragment's cacheKey.
 */
package com.eltevio.xiaonei.home;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class NavigationCacheAction implements rx.functions.Action1 {

    final RecommendFragment fragment;

    NavigationCacheAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // Every emitted item must be an AppNavigationApi; any other type fails this cast.
        cacheNavigation((AppNavigationApi) o);
    }

    public void cacheNavigation(AppNavigationApi api) {
        // A null response, or one whose isRet is false, leaves the previously cached value
        // untouched.
        if (api != null && api.isRet()) {
            String s = new Gson().toJson(api);
            Logger.debug("RecommendFragment2 -> call:  this is here ------------- " + s);
            PrefsHelper.getInstance().putString(fragment.cacheKey, s);
        }
    }
}
