/*
 * Error callback that shows a QR code failure toast, including the throwable's message, on the
 * given activity.
 */
package com.eltevio.dgc.personal.invite_share;

import android.app.Activity;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import rx.functions.Action1;

/**
 * 二维码生成失败：提示原因
 */
class QrCodeErrorAction implements Action1<Throwable> {

    private final Activity activity;

    QrCodeErrorAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        BaseFragmentActivity.showToast(activity, "二维码生成失败：" + throwable.getMessage());
    }
}
