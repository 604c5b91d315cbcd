/*
 * Routes a post collection response to a TopicList. Every response first stops loading. Then a
 * successful one shows its posts, a not_have reply shows no more data, and anything else,
 * including a request error, shows an error message.
 */
package com.eltevio.dgc.fragment.hot;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.List;

/**
 * 广场话题列表的帖子：第一页替换，之后追加；没有更多或出错时告诉列表
 */
class TopicPostsSubscriber extends ApiSubscriber<PostsCollectionApi> {

    interface TopicList {
        boolean isFirstPage();

        /** 第一页替换列表，之后追加 */
        void showPosts(List<PostsSimpleInfo> posts, List<ActFlag> flags, boolean firstPage);

        /** 结束刷新/加载，允许继续加载 */
        void stopLoading();

        void showNoMore();

        void showError(String msg);
    }

    private final TopicList list;

    TopicPostsSubscriber(TopicList list) {
        this.list = list;
    }

    @Override
    public void onNext(PostsCollectionApi api) {
        list.stopLoading();
        if (api.isRet()) {
            // isFirstPage is read at arrival, so the list's current page decides between replacing
            // and appending.
            list.showPosts(api.getList(), api.getAct_flag(), list.isFirstPage());
        } else if (api.isNot_have()) {
            list.showNoMore();
        } else {
            list.showError(api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        list.stopLoading();
        list.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
