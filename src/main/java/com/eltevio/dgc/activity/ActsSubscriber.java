/*
 * Delivers the saved-posts response to ActsListActivity, or shows the server message or error text
 * as a toast.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ActsApi;

import java.util.ArrayList;

/**
 * 收藏列表的结果
 */
class ActsSubscriber extends ApiSubscriber<ActsApi> {
    final ActsListActivity activity;

    ActsSubscriber(ActsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ActsApi api) {
        if (api.isRet()) {
            // A successful response with no list is shown as an empty list, so the empty view
            // appears instead of a null failure.
            activity.showActs(api.getList() == null ? new ArrayList<ActsApi.Act>() : api.getList());
        } else {
            activity.showToast(api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
