/*
 * Handles one page of a user's collected posts for PersonalActivity, stopping the list's refresh
 * and load-more indicators whatever the outcome. page is an item offset: at 0 the adapter's data
 * is replaced, otherwise appended, and page then grows by the returned size, so 10 items from page
 * 0 give 10 and the next 10 give 20.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

class PostsCollectionObserver extends ApiSubscriber<PostsCollectionApi> {
    final PersonalActivity activity;

    PostsCollectionObserver(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
    }

    @Override
    public void onNext(PostsCollectionApi postsCollectionApi) {
        onPostsLoaded(postsCollectionApi);
    }

    public void onPostsLoaded(PostsCollectionApi postsCollectionApi) {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        activity.loadingDialog.hide();
        if (postsCollectionApi.isRet() && postsCollectionApi.getSize() > 0) {
            activity.listView.setPullLoadEnable(true);
            activity.listView.removeHeaderView(activity.emptyView);
            if (activity.page == 0) {
                activity.topicAdapter.setData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            } else {
                activity.topicAdapter.addData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            }
            activity.page = activity.page + postsCollectionApi.getSize();
        } else activity.loadingDialog.showError(postsCollectionApi.msg);
    }


}
