/*
 * Fills the community dynamic list from a paged response and keeps a LoadMoreEntity as the last
 * item. It shares pageOffset, hasMore and both adapters with the activity. It stops the swipe
 * spinner on each outcome before acting on the response.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PersonalDynamicApi;

class PersonalDynamicSubscriber extends ApiSubscriber {

    final CommunityDynamicActivity activity;

    PersonalDynamicSubscriber(CommunityDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleDynamicList((PersonalDynamicApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        if (activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleDynamicList(PersonalDynamicApi personalDynamicApi) {
        if (activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        if (personalDynamicApi.isRet()) {
            activity.pageOffset += personalDynamicApi.size;
            // When hasMore is true and the page is non-empty, the old items are cleared so the
            // page replaces them, as on a refresh.
            if (activity.hasMore && personalDynamicApi.size > 0) {
                activity.contentAdapter.clear();
            }
            // Otherwise the LoadMoreEntity added at the end by the previous call is removed before
            // new items are appended.
            if (!activity.hasMore) {
                activity.contentAdapter.remove(activity.contentAdapter.size() - 1);
            }
            activity.contentAdapter.addAll(personalDynamicApi.list);
            activity.contentAdapter.add(new LoadMoreEntity());
            activity.wrapperAdapter.notifyDataSetChanged();
        } else {
            activity.showToast("没有更多数数据~!!!");
        }
    }
}
