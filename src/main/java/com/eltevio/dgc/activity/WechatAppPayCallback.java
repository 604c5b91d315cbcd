/*
 * Handles the order result for in-app payment and closes the loading dialog. On success it opens
 * the app payment screen with the returned payment string under request code 10, which the paying
 * activity must handle. Failures show the server's message, or an error state in the loading
 * dialog.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.UnifiedPayOrderDetailResultApi;

/**
 * 微信 APP 支付下单的结果：把支付参数交给 APP 支付页（requestCode 10，结果 1 为支付成功）
 */
class WechatAppPayCallback extends NullOnErrorHandleSubscriber<UnifiedPayOrderDetailResultApi> {

    private final PayDetailPageActivity activity;

    WechatAppPayCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UnifiedPayOrderDetailResultApi result) {
        // The dialog is dismissed before the result is checked, so neither branch leaves a
        // spinner. The error path instead switches the same dialog to an error message.
        activity.loadingDialog.dismiss();
        if (result.isRet()) {
            Intent intent = new Intent(activity, APPPayActivity.class);
            intent.putExtra("orderInfo", result.wxpay_str);
            activity.startActivityForResult(intent, 10);
        } else {
            activity.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.loadingDialog.showError("生成订单异常");
    }
}
