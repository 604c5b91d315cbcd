/*
 * Fills CommunityInviteCodeActivity with the user's invite password, marks it loaded and closes
 * its loading dialog. If there is no password to show, the dialog is left showing an error
 * instead.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InvitePWApi;

/**
 * 邀请码：显示我的邀请口令
 */
class InviteCodeSubscriber extends ApiSubscriber<InvitePWApi> {

    private final CommunityInviteCodeActivity activity;

    InviteCodeSubscriber(CommunityInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(InvitePWApi api) {
        // A refused reply shows the server's message, while a successful reply with an empty
        // password shows "no invite code yet".
        if (!api.isRet() || TextUtils.isEmpty(api.invite_pw)) {
            activity.loadingDialog.showError(api.isRet() ? "暂无邀请码" : api.getMsg());
            return;
        }
        activity.inviteCodeText.setText(api.invite_pw);
        // Set only after the code is actually displayed.
        activity.loaded = true;
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
