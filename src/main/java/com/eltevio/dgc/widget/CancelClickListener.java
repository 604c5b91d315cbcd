/*
 * Click listener that dismisses the PopupWindow it was built with; it keeps the
 * LogisticsDetailPhoneView alongside it.
 */
package com.eltevio.dgc.widget;

import android.view.View;
import android.widget.PopupWindow;

/** 取消：关闭承载电话视图的弹窗 */
class CancelClickListener implements View.OnClickListener {
    final LogisticsDetailPhoneView phoneView;
    final PopupWindow popupWindow;

    CancelClickListener(LogisticsDetailPhoneView phoneView, PopupWindow popupWindow) {
        this.phoneView = phoneView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
