/*
 * Only holds the callback type through which a payment page reports success or failure.
 */
package com.eltevio.dgc.activity.arrival;

/**
 * 打赏等支付页的支付结果回调
 */
public class ArrivalPayHelper {

    /** 支付完成后告诉页面是否支付成功 */
    public interface PayResultCallback {
        void callBack(boolean result);
    }
}
