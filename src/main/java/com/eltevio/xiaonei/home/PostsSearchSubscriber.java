/*
 * Receives the result of a posts search for a PostsSearchFragment and updates that fragment's list
 * view and adapter. Page 0 replaces the adapter data and later pages add to it, and errors are
 * shown in the list itself.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsSearchListApi;

class PostsSearchSubscriber extends ApiSubscriber {
    final PostsSearchFragment owner;

    PostsSearchSubscriber(PostsSearchFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the stream emits any other type.
        handleSearchPosts((PostsSearchListApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        owner.listView.stopLoadMore();
        // The empty string is prepended so a null message is shown as the text "null".
        owner.listView.setDataError("" + ex.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    public void handleSearchPosts(PostsSearchListApi searchApi) {
        owner.listView.stopLoadMore();
        if (searchApi.isRet()) {
            if (owner.page == 0) {
                owner.adapter.setData(searchApi.getPost_list(), null);
            } else {
                owner.adapter.addData(searchApi.getPost_list(), null);
            }
        } else {
            // A failed response either means no more posts or is an error whose message is shown
            // in the list.
            if (searchApi.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError("" + searchApi.getMsg());
            }
        }
    }
}
