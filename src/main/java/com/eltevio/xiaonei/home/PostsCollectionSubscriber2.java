/*
 * Applies post-collection responses to RecommendChildFragment. isRefresh picks between replacing
 * and appending, and a successful refresh clears needsReload. A failed result stops loading and
 * shows either a no-more footer or the error text in the list.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.log.Logger;

class PostsCollectionSubscriber2 extends ApiSubscriber {
    final RecommendChildFragment fragment;

    PostsCollectionSubscriber2(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleCollection((PostsCollectionApi) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Request errors are only logged; loading stops and load-more stays on, but the user sees no
     * message.
     */
    @Override
    protected void onError(ApiException ex) {
        Logger.error(ex.getMessage());
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
    }

    public void handleCollection(PostsCollectionApi api) {
        fragment.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (fragment.isRefresh) {
                // needsReload is cleared only by a successful refresh, never by load-more.
                fragment.needsReload = false;
                fragment.listView.stopRefresh();
                fragment.postsAdapter.setData(api.getList(), api.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.postsAdapter.addData(api.getList(), api.getAct_flag());
            }
        } else {
            fragment.listView.stopLoading();
            // not_have marks the end of the data, so it shows a no-more footer rather than an
            // error.
            if (api.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setDataError(api.getMsg());
            }
            // A refresh that finds nothing still calls setData with the response's list, so the
            // refresh result replaces earlier posts.
            if (fragment.isRefresh && api.isNot_have()) {
                fragment.postsAdapter.setData(api.getList(), api.getAct_flag());
            }
        }
    }
}
