/*
 * Handles one page of the my-posts list, and stops the list's loading indicator before checking
 * anything else.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.entity.api.PostsCollectionApi;

import rx.functions.Action1;

/**
 * 我的帖子一页到达：刷新时替换列表，加载更多时追加；不足一页时不再加载更多
 */
class TopicListCallback implements Action1<PostsCollectionApi> {
    final MyTopicActivity activity;

    TopicListCallback(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(PostsCollectionApi result) {
        activity.listView.stopLoading();
        // A failed result or a null list leaves the shown list unchanged.
        if (!result.isRet() || result.getList() == null) {
            return;
        }
        if (activity.isRefresh) {
            activity.topicAdapter.setData(result.getList(), result.getAct_flag());
        } else {
            activity.topicAdapter.addData(result.getList(), result.getAct_flag());
        }
        // A full page is 15 items: 15 or more keeps load-more on, while e.g. 8 items turns it off.
        activity.listView.setPullLoadEnable(result.getList().size() >= 15);
    }
}
