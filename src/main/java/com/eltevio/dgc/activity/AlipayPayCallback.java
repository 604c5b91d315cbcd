/*
 * Handles the order-creation response for an Alipay payment. Only a successful response reaches
 * startAlipay, carrying the signed order string from alipay_str.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.UnifiedPayOrderDetailResultApi;

/**
 * 支付宝下单的结果：拿到签好名的订单信息后调起支付宝
 */
class AlipayPayCallback extends NullOnErrorHandleSubscriber<UnifiedPayOrderDetailResultApi> {

    private final PayDetailPageActivity activity;

    AlipayPayCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UnifiedPayOrderDetailResultApi result) {
        if (result.isRet()) {
            activity.startAlipay(result.alipay_str);
        } else {
            // No payment is started on failure; the server's message is shown instead.
            activity.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.showToast("生成订单异常");
    }
}
