/*
 * When the given BottomPopupWindow is dismissed, returns its activity's window to full opacity and
 * clears the window's dim-behind flag.
 */
package com.eltevio.dgc.widget.common;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** 底部弹窗关闭时恢复界面亮度（弹出时调暗为 0.7） */
class ChannelStepListener implements PopupWindow.OnDismissListener {
    final BottomPopupWindow popupWindow;

    ChannelStepListener(BottomPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        // The attributes object is changed and then passed back through setAttributes, because
        // editing the returned object alone does not update the window.
        WindowManager.LayoutParams lp = popupWindow.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        popupWindow.activity.getWindow().setAttributes(lp);
        popupWindow.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
