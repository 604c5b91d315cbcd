/*
 * Handles each page of the little video list. Completion and error both clear the activity's
 * isLoading flag and stop the refresh spinner; a good result clears the list when start is 0,
 * appends the page, advances start by its size and notifies the adapter.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

/**
 * 小视频列表一页到达：第一页替换列表，之后追加
 */
class LoadPostsCallback extends ApiSubscriber<PostsCollectionApi> {
    final LittleVideoListActivity activity;

    LoadPostsCallback(LittleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException e) {
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(PostsCollectionApi result) {
        if (!result.isRet()) {
            activity.showToast(result.getMsg());
            return;
        }
        // start at 0 marks a fresh load, so old items are dropped before the page is added.
        if (activity.start == 0) {
            activity.dataList.clear();
        }
        if (result.getList() != null) {
            activity.dataList.addAll(result.getList());
            // E.g. start 0 with a 10-item page becomes 10; a null list leaves start unchanged.
            activity.start += result.getList().size();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
