/*
 * Applies one page of recommended posts to the child fragment's list, using the fragment's
 * isRefresh flag to choose between replacing and appending adapter data along with the act flag. A
 * failed result stops loading and shows either the no-more state or the server message;
 * pull-to-load is enabled again on every outcome.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

/**
 * 推荐分页的帖子：刷新时替换，加载更多时追加；没有更多/出错时在列表底部提示
 */
class RecommendPostsSubscriber extends ApiSubscriber<PostsCollectionApi> {
    final RecommendChildFragment fragment;

    RecommendPostsSubscriber(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(PostsCollectionApi api) {
        // Enabled first so the next pull can fire even when this page failed.
        fragment.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (fragment.isRefresh) {
                fragment.listView.stopRefresh();
                fragment.postsAdapter.setData(api.getList(), api.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.postsAdapter.addData(api.getList(), api.getAct_flag());
            }
        } else {
            fragment.listView.stopLoading();
            if (api.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setDataError(api.getMsg());
            }
        }
    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
        fragment.listView.stopLoading();
        fragment.listView.stopLoadMore();
        fragment.listView.setPullLoadEnable(true);
    }

    @Override
    public void onCompleted() {
    }
}
