/*
 * Applies a page of posts to the commodity screen's list, reaching the activity through the parent
 * ManageApiSubscriber. The activity's refreshing flag decides whether the page replaces the
 * adapter data or is appended to it. The loadable flag decides whether an error also appears
 * inside the list as well as in a toast.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.log.Logger;

class PostsCollectionSubscriber extends ApiSubscriber{

    final ManageApiSubscriber parent;

    PostsCollectionSubscriber(ManageApiSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Object obj) {
        handlePostsCollection((PostsCollectionApi) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException ex) {
        Logger.debug(ex.getMessage());
        parent.activity.listView.stopLoading();
        // Pull-to-load is re-enabled even on failure, so the user can try again.
        parent.activity.listView.setPullLoadEnable(true);
        if (parent.activity.loadable) {
            parent.activity.listView.setDataError(ex.getMessage());
        }
        parent.activity.showToast(ex.getMessage());
    }

    public void handlePostsCollection(PostsCollectionApi postsCollection) {
        parent.activity.listView.setPullLoadEnable(true);
        if(postsCollection.isRet()){
            // A refresh replaces the data and clears loadable; otherwise the page is appended
            // after the load-more indicator stops.
            if(parent.activity.refreshing){
                parent.activity.loadable = false;
                parent.activity.listView.stopRefresh();
                parent.activity.adapter.setData(postsCollection.getList(),postsCollection.getAct_flag());
            }else{
                parent.activity.listView.stopLoadMore();
                parent.activity.adapter.addData(postsCollection.getList(),postsCollection.getAct_flag());
            }
        }else{
            parent.activity.listView.stopLoading();
            // not_have marks the end of the data and is shown as no more data rather than as an
            // error message.
            if(postsCollection.isNot_have()){
                parent.activity.listView.showNoMoreData();
            }else{
                parent.activity.listView.setDataError(postsCollection.getMsg());
            }
            // On a refresh that finds nothing, the adapter still receives the returned list, so
            // the posts shown before the refresh are replaced.
            if(parent.activity.refreshing&&postsCollection.isNot_have()){
                parent.activity.adapter.setData(postsCollection.getList(),postsCollection.getAct_flag());
            }
        }
    }

}
