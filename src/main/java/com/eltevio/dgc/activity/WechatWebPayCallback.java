/*
 * Handles the order result for browser-style payment. A successful result that carries a payment
 * URL opens the web payment screen with that URL and the activity's current order. Any other
 * result shows a toast.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.UnifiedPayOrderDetailResultApi;

/**
 * 微信网页支付下单的结果：在网页支付页打开微信给的支付网址
 */
class WechatWebPayCallback extends NullOnErrorHandleSubscriber<UnifiedPayOrderDetailResultApi> {

    private final PayDetailPageActivity activity;

    WechatWebPayCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UnifiedPayOrderDetailResultApi result) {
        // A successful result without a URL is treated as a failure, since the web screen would
        // have nothing to load.
        if (result.isRet() && !TextUtils.isEmpty(result.mweb_url)) {
            Intent intent = new Intent(activity, WechatPayH5Activity.class);
            intent.putExtra("h5_url_extra", result.mweb_url);
            intent.putExtra("pay_info_extra", activity.payOrder);
            activity.startActivity(intent);
        } else {
            // Falls back to a fixed failure text when the server gives no message, including a
            // successful result that lacks a URL.
            activity.showToast(TextUtils.isEmpty(result.getMsg()) ? "生成订单失败" : result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.showToast("生成订单异常");
    }
}
