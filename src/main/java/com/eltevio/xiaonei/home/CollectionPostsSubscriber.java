/*
 * Applies a PostsCollectionApi response to DiscoverNewFragment's list view and posts adapter. A
 * successful result replaces the adapter data when owner.isRefresh is set and appends it
 * otherwise. A failed result shows either the no-more-data footer or the server message. A
 * transport error shows a toast and stops both loading indicators.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

class CollectionPostsSubscriber extends ApiSubscriber {
    final DiscoverNewFragment owner;

    CollectionPostsSubscriber(DiscoverNewFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The stream is expected to emit PostsCollectionApi; any other type fails this cast with a
        // ClassCastException.
        handleCollectionPosts((PostsCollectionApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        owner.showToast(ex.getMessage());
        owner.listView.stopLoading();
        owner.listView.stopLoadMore();
    }

    @Override
    public void onCompleted() {
    }


    public void handleCollectionPosts(PostsCollectionApi postsCollectionApi) {
        // Load-more is switched back on for every delivered result, successful or not.
        owner.listView.setPullLoadEnable(true);
        if (postsCollectionApi.isRet()) {
            // isRefresh true means the first page, so the list is replaced rather than extended.
            if (owner.isRefresh) {
                owner.listView.stopRefresh();
                owner.postsAdapter.setData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            } else {
                owner.listView.stopLoadMore();
                owner.postsAdapter.addData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            }

        } else {
            owner.listView.stopLoading();
            // not_have marks an empty result, which is shown as the end of the list instead of an
            // error text.
            if (postsCollectionApi.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError(postsCollectionApi.getMsg());
            }
        }
    }
}
