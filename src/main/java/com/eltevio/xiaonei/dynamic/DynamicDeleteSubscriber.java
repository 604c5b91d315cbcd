/*
 * Handles the result of a delete request for the detail screen. On success it reloads the screen
 * through the activity's refresh, and otherwise it shows the server message. The refresh spinner
 * is stopped first on every outcome, errors included.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class DynamicDeleteSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    DynamicDeleteSubscriber(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleDeleteResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        activity.refreshLayout.setRefreshing(false);
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleDeleteResult(ResultApi resultApi) {
        activity.refreshLayout.setRefreshing(false);
        // A false ret leaves the shown content unchanged.
        if (resultApi.isRet()) {
            activity.onRefresh();
        } else {
            activity.showToast(resultApi.msg);
        }
    }
}
