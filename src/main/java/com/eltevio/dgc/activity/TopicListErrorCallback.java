/*
 * Handles errors and completion of the my-posts request, always stopping the loading indicator;
 * the page data itself is added elsewhere.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

/**
 * 我的帖子请求的结束与出错：提示服务器的原因或错误，收起加载
 */
class TopicListErrorCallback extends ApiSubscriber<PostsCollectionApi> {
    final MyTopicActivity activity;

    TopicListErrorCallback(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException e) {
        activity.listView.stopLoading();
        // A failed load-more steps the page index back by one, so the next load-more asks for the
        // same page again; a refresh keeps its index.
        if (!activity.isRefresh && activity.pageIndex > 0) {
            activity.pageIndex--;
        }
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.listView.stopLoading();
    }

    @Override
    public void onNext(PostsCollectionApi result) {
        // On a failed result only the message is shown; a successful result adds nothing here.
        if (!result.isRet()) {
            activity.showToast(result.getMsg());
        }
    }
}
