/*
 * Handles the reply to saving the card: the loading dialog is dismissed in every outcome, the
 * screen finishes only when the server reports success, and otherwise the server's or the error's
 * message is shown after a failure prefix.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 保存名片的结果：成功后关闭页面
 */
class MyCardSaveSubscriber extends ApiSubscriber<ResultApi> {
    final MyCardActivity activity;

    MyCardSaveSubscriber(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResultApi result) {
        activity.loadingDialog.dismiss();
        if (result.isRet()) {
            activity.showToast("名片已保存");
            activity.finish();
        } else {
            activity.showToast("保存失败：" + result.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.dismiss();
        activity.showToast("保存失败：" + e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
