/*
 * Receives a page of posts for the recommend fragment and moves its list view and adapter to the
 * matching state. The fragment's isRefresh flag chooses between handing the adapter a fresh list
 * and appending a further page. isFirstLoad decides whether an error takes the list's place. Both
 * flags are read when the reply arrives, so the fragment must set isRefresh before it subscribes.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.log.Logger;

class PostsSubscriber extends ApiSubscriber<PostsCollectionApi> {
    final RecommendChildFragment2 fragment;

    PostsSubscriber(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException apiException) {
        Logger.error(apiException.getMessage());
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
        // Only before the first successful refresh does a failure show the error state; later
        // failures just stop the loading indicator.
        if (fragment.isFirstLoad) {
            fragment.listView.setDataError(apiException.getMessage());
        }
    }

    @Override
    public void onNext(PostsCollectionApi dgPostCollectionApi) {
        handleResult(dgPostCollectionApi);
    }

    public void handleResult(PostsCollectionApi dgPostCollectionApi) {
        fragment.listView.setPullLoadEnable(true);
        if (dgPostCollectionApi.isRet()) {
            if (fragment.isRefresh) {
                fragment.isFirstLoad = false;
                fragment.listView.stopRefresh();
                fragment.postsAdapter.refresh(dgPostCollectionApi.getList(), dgPostCollectionApi.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.postsAdapter.loadMore(dgPostCollectionApi.getList(), dgPostCollectionApi.getAct_flag());
            }
        } else {
            fragment.listView.stopLoading();
            if (dgPostCollectionApi.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setDataError(dgPostCollectionApi.getMsg());
            }
            // On a refresh whose reply has not_have set, the adapter still receives the returned
            // list.
            if (fragment.isRefresh) {
                if (dgPostCollectionApi.isNot_have()) {
                    fragment.postsAdapter.refresh(dgPostCollectionApi.getList(), dgPostCollectionApi.getAct_flag());
                }
            }
        }
    }
}
