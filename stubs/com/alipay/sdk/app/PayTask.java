/*
 * STAND-IN for the Alipay SDK (com.alipay.sdk.app.PayTask), which can't be had: no payment is ever made.
 * pay() answers what the SDK answers when the user leaves the cashier without paying
 * ("resultStatus={6001};memo={用户中途取消};result={}"), which the app reads as not paid.
 * Only a test's own call to nextResult(...) sets the answer of the next pay() call.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** What the SDK answers when the user cancels: read by the app as not paid. */
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String nextResult;

    /** The SDK shows its cashier over the given activity; the stand-in shows nothing. */
    public PayTask(Activity activity) {
    }

    /**
     * Starts the Alipay cashier for the signed order string (blocking call, run off the main thread).
     *
     * @return the SDK's result string "resultStatus={..};memo={..};result={..}"
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : UNPAID;
    }

    /** Test hook only: the answer of the next pay() call (once). */
    public static void nextResult(String result) {
        nextResult = result;
    }
}
