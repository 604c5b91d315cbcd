/*
 * Subscriber for LuckyInviteActivity's merged invite page request. Each combined result goes to
 * showInviteData, and a failure shows its message in the activity's loading dialog.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MergeInvitePWShunPageInviteRewardApi;

/**
 * 幸运邀：显示合并后的页面数据，任一请求出错时提示出错信息
 */
class InviteDataErrorAction extends ApiSubscriber<MergeInvitePWShunPageInviteRewardApi> {

    private final LuckyInviteActivity activity;

    InviteDataErrorAction(LuckyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(MergeInvitePWShunPageInviteRewardApi data) {
        // Passes the merged data on without checking it here.
        activity.showInviteData(data);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
