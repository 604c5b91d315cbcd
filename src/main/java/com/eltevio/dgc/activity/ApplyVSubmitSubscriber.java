/*
 * Handles the verification submit response. Success closes the apply page with a confirmation
 * toast; failure shows the reason in the loading dialog.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 认证申请提交结果：成功后页面进入审核中状态，失败时提示服务器给出的原因
 */
class ApplyVSubmitSubscriber extends ApiSubscriber<ResultApi> {

    private final ApplyForVActivity activity;

    ApplyVSubmitSubscriber(ApplyForVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResultApi result) {
        // On failure the page stays open with its form intact, so the user can correct it and
        // submit again.
        if (!result.isRet()) {
            activity.loadingDialog.showError(result.getMsg());
            return;
        }
        activity.loadingDialog.dismiss();
        activity.showToast("认证申请已提交，请等待审核");
        activity.finish();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
