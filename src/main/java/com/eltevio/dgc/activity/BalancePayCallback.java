/*
 * Handles a balance payment response. Only a server-confirmed payment reaches the page's
 * onPaySuccess.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.UnifiedPayOrderDetailResultApi;

/**
 * 余额支付的结果：服务器扣款成功才进入支付成功页
 */
class BalancePayCallback extends NullOnErrorHandleSubscriber<UnifiedPayOrderDetailResultApi> {

    private final PayDetailPageActivity activity;

    BalancePayCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UnifiedPayOrderDetailResultApi result) {
        if (result.isRet()) {
            // The dialog is dismissed before onPaySuccess so it does not stay over the success
            // step.
            activity.loadingDialog.dismiss();
            activity.onPaySuccess();
        } else {
            // On failure the dialog switches to the server message and onPaySuccess is not called.
            activity.loadingDialog.showError(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.loadingDialog.showError("支付失败，请稍后再试");
    }
}
