/*
 * Applies hot-post responses to HotPostsFragment. The fragment's refreshing flag decides whether a
 * page replaces the adapter data or is appended. firstLoad decides whether request errors are also
 * shown inside the list.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.log.Logger;

class HotPostsSubscriber extends ApiSubscriber {
    final HotPostsFragment fragment;

    HotPostsSubscriber(HotPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handlePosts((PostsCollectionApi) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Loading stops and load-more stays on so the user can retry; the error text goes into the
     * list only before the first successful refresh, and is always toasted.
     */
    @Override
    protected void onError(ApiException ex) {
        Logger.error(ex.getMessage());
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
        if (fragment.firstLoad) {
            fragment.listView.setDataError(ex.getMessage());
        }
        fragment.showToast(ex.getMessage());
    }

    public void handlePosts(PostsCollectionApi api) {
        // Load-more is turned back on for every response, good or bad.
        fragment.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (fragment.refreshing) {
                // firstLoad is cleared only by a successful refresh, not by load-more.
                fragment.firstLoad = false;
                fragment.listView.stopRefresh();
                fragment.adapter.setData(api.getList(), api.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addData(api.getList(), api.getAct_flag());
            }
        } else {
            fragment.listView.stopLoading();
            // not_have marks the end of the data, so a no-more footer is shown instead of an
            // error.
            if (api.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setDataError(api.getMsg());
            }
            // A refresh that finds nothing still passes the response's list to setData, so the
            // refresh result replaces the old posts.
            if (fragment.refreshing && api.isNot_have()) {
                fragment.adapter.setData(api.getList(), api.getAct_flag());
            }
        }
    }
}
