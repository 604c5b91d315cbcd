/*
 * Restores an earlier verification application when the apply page opens. An earlier application
 * refills the info form, can restore the images, and locks the page while under review.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.AuthVInfoApi;

/**
 * 申请认证页打开时读取已提交的认证信息：已申请过的把资料和图片填回；审核中（auth_status 2）的不能再提交
 */
class ApplyVInfoSubscriber extends ApiSubscriber<AuthVInfoApi> {

    /** 已提交、等待审核 */
    static final int STATUS_REVIEWING = 2;

    private final ApplyForVActivity activity;

    ApplyVInfoSubscriber(ApplyForVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AuthVInfoApi info) {
        activity.loadingDialog.dismiss();
        // A null or failed response, or status 0, leaves the empty form as it is.
        if (info == null || !info.isRet() || info.auth_status == 0) {
            return;
        }
        activity.infoFragment.fillForm(info);
        // The image page is filled only when an auth image id exists and at least two identity
        // image ids are present.
        if (info.auth_img_id != null && !info.auth_img_id.isEmpty()
                && info.identity_img_id != null && info.identity_img_id.size() >= 2) {
            activity.imageFragment.showAuthInfo(info);
        }
        // Checked after filling, so a reviewing application still shows its submitted data before
        // the page is locked.
        if (info.auth_status == STATUS_REVIEWING) {
            activity.showReviewing();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
