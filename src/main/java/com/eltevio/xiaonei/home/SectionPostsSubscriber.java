/*
 * Handles one posts-list response for a BaseSectionFragment by reading and updating its listView
 * and adapter fields directly. The refresh flag, fixed at construction, decides whether the data
 * replaces the list or is appended to it. A successful response ends the matching refresh or
 * load-more state. A failed response or an ApiException clears the loading state and shows either
 * a hint or the no-more marker.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

/**
 * 帖子的订阅者
 */
class SectionPostsSubscriber extends ApiSubscriber {

    private final BaseSectionFragment fragment;
    /**
     * True means stop the refresh and replace the adapter contents. False means stop load-more and
     * append.
     */
    private final boolean refresh;

    SectionPostsSubscriber(BaseSectionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onNext(Object postsCollectionApi) {
        // The cast assumes the stream emits PostsCollectionApi; any other type throws
        // ClassCastException here.
        handleResult((PostsCollectionApi) postsCollectionApi);
    }

    @Override
    protected void onError(ApiException ex) {
        fragment.showToast(ex.getMessage());
        // Both hideLoading and stopLoadMore are called whatever the refresh flag was.
        fragment.listView.hideLoading();
        fragment.listView.stopLoadMore();
    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(PostsCollectionApi postsCollectionApi) {
        // Pull-to-load is re-enabled on every response, including ones with ret false.
        fragment.listView.setPullLoadEnable(true);
        if (postsCollectionApi.isRet()) {
            if (refresh) {
                fragment.listView.stopRefresh();
                fragment.adapter.refresh(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.loadMore(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            }
            // Checked after the data is added, so the last page is shown together with the no-more
            // marker.
            if (postsCollectionApi.isNot_have()) {
                fragment.listView.showNoMore();
            }
        } else {
            fragment.listView.hideLoading();
            // The hint appears only when not_have is false and the message differs from the
            // no-more text. For example, ret false, not_have false and msg "busy" shows "busy". A
            // null message becomes the string "null" through the concatenation.
            if (!postsCollectionApi.isNot_have() && !"没有更多数据".equals(postsCollectionApi.getMsg())) {
                fragment.listView.showHint("" + postsCollectionApi.getMsg());
            } else {
                fragment.listView.showNoMore();
            }
        }
    }
}
