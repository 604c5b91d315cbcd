/*
 * Applies a PostsCollectionApi result to PostsCollectionFragment's list. A successful page
 * replaces the adapter data when owner.isFirstPage is set and is appended otherwise. An
 * unsuccessful result shows a no-more-data footer or the returned message. A transport error shows
 * a toast and stops loading. Both handlers switch load-more back on, undoing the disable done in
 * onRefresh.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

class PostsCollectionSubscriber extends ApiSubscriber {
    final PostsCollectionFragment owner;

    PostsCollectionSubscriber(PostsCollectionFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The stream is expected to emit PostsCollectionApi; any other type fails this cast.
        handlePosts((PostsCollectionApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        owner.listView.setPullLoadEnable(true);
        owner.showToast(ex.getMessage());
        owner.listView.stopLoading();
        owner.listView.stopLoadMore();
    }

    @Override
    public void onCompleted() {
    }

    public void handlePosts(PostsCollectionApi api) {
        owner.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (owner.isFirstPage) {    //如果是初次加载
                owner.listView.stopRefresh();
                owner.adapter.setData(api.getList(), api.getAct_flag());
            } else {
                owner.listView.stopLoadMore();
                owner.adapter.addData(api.getList(), api.getAct_flag());   //add list
            }

        } else {
            owner.listView.stopLoading();
            // not_have signals an empty page and ends the list instead of showing an error text.
            if (api.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError(api.getMsg());
            }
        }
    }


}
