/*
 * Forwards a tap on the QR code area to CommunityInfoActivity, passing the tapped view to
 * showSaveDialog.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 社区信息：点二维码弹出“保存到手机相册”
 */
class QrContainerClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    QrContainerClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveDialog(v);
    }
}
