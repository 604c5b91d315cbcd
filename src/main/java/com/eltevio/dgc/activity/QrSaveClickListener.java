/*
 * Saves the QR image only after QrInfoSubscriber has stored the server reply; while invitePwApi is
 * still null, a waiting toast is shown instead.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 社群二维码：保存二维码图片到相册（二维码加载完成后才能保存）
 */
class QrSaveClickListener implements View.OnClickListener {

    private final CommunityQRActivity activity;

    QrSaveClickListener(CommunityQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.invitePwApi == null) {
            activity.showToast("二维码还未加载完成");
            return;
        }
        activity.saveQrImage();
    }
}
