/*
 * Handles the save option of the community info popup: the activity saves the QR code, and then
 * the popup is closed.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.dgc.widget.common.BottomPopupWindow;

/**
 * 社区信息：保存二维码到相册并关闭弹窗
 */
class SaveQrCodeClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;
    private final BottomPopupWindow popupWindow;

    SaveQrCodeClickListener(CommunityInfoActivity activity, BottomPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Saving is called before dismiss, so the popup is still open while that call runs.
        activity.saveQrCode();
        popupWindow.dismiss();
    }
}
