/*
 * Receives the communities in which the account already exists. It keeps the whole result on the
 * activity and shows the list through a new adapter; failures show a toast.
 */
package com.eltevio.dgc.activity.basic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CheckHaveCommunityApi;

/**
 * 该账号已有账户的社群列表
 */
class CommunityCheckSubscriber extends ApiSubscriber<CheckHaveCommunityApi> {
    final ChooseCommunityActivity activity;

    CommunityCheckSubscriber(ChooseCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CheckHaveCommunityApi api) {
        if (api.isRet()) {
            // Stored before the adapter is set, because the item click handler looks up entries in
            // checkApi.list, the same list the adapter shows.
            activity.checkApi = api;
            activity.communityList.setAdapter(new ChooseCommunityActivity.CommunityAdapter(api.list, activity));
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
