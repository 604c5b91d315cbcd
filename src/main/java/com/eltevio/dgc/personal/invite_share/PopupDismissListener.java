/*
 * Dismiss listener that makes the popup's activity window fully opaque again by setting alpha to 1
 * and writing the changed attributes back to the window.
 */
package com.eltevio.dgc.personal.invite_share;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 积分设置弹窗关闭时恢复页面亮度（弹出时调暗到 0.7）
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final InviteSharePopup popup;

    PopupDismissListener(InviteSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        params.alpha = 1f;
        popup.activity.getWindow().setAttributes(params);
    }
}
