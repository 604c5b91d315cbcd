/*
 * Applies a page of posts from an API call to the activity's list, replacing the list when the
 * activity's offset is zero and appending otherwise, then advancing the offset by the page size;
 * errors stop the refresh spinner and show a toast.
 */
package com.eltevio.xiaonei.shortvideos;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.log.Logger;

class PostsCollectionSubscriber extends ApiSubscriber {
    final ShortVideosActivity activity;

    PostsCollectionSubscriber(ShortVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object object) {
        handleResult((PostsCollectionApi) object);
    }

    @Override
    protected void onError(ApiException ex) {
        Logger.error(ex.getMessage());
        activity.refreshLayout.setRefreshing(false);
        activity.showToast(ex.getMessage());
    }

    public void handleResult(PostsCollectionApi data) {
        if (data.isRet()) {
            if (activity.offset == 0) {
                activity.refreshLayout.setRefreshing(false);
                activity.items.clear();
            }
            activity.items.addAll(data.getList());
            if (activity.offset == 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                // With offset 20 and 10 new items, positions 20 to 29 are announced, which assumes
                // offset equalled the list size before addAll.
                activity.adapter.notifyItemRangeInserted(activity.offset, data.getList().size());
            }
            activity.offset += data.getList().size();
        } else {
            activity.refreshLayout.setRefreshing(false);
            activity.showToast(data.msg);
        }
    }
}
