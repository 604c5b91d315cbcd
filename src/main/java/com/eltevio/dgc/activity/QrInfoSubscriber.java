/*
 * Handles the reply carrying a community QR code. On success it stores the reply on
 * CommunityQRActivity, loads the image from qrcode_url into the QR view and dismisses the loading
 * dialog; otherwise it shows the error in that dialog.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.dgc.util.ImageLoader;

/**
 * 社群二维码：显示服务器生成的社群二维码
 */
class QrInfoSubscriber extends ApiSubscriber<InvitePWApi> {

    private final CommunityQRActivity activity;

    QrInfoSubscriber(CommunityQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(InvitePWApi api) {
        if (api.isRet()) {
            // Stored before the image loads; QrSaveClickListener treats a non-null value as ready
            // to save.
            activity.invitePwApi = api;
            ImageLoader.load(activity, api.qrcode_url, activity.qrImageView);
            activity.loadingDialog.dismiss();
        } else {
            activity.loadingDialog.showError(api.getMsg());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
