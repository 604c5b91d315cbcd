/*
 * Handles a tap on the detail screen's menu button: it does nothing until the activity's detailApi
 * is set, otherwise it stores a new GalleryPopupWindow on the activity, lets showShareMenu fill
 * it, and shows it at the title bar.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import selnotia.widget.GalleryPopupWindow;

/**
 * 显示更多菜单监听
 */
class MoreMenuClickListener implements View.OnClickListener {
    final DynamicDetailInfoActivity activity;

    MoreMenuClickListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.detailApi == null) {
            return;
        }
        activity.popupMenu = new GalleryPopupWindow(view.getContext(), 3);
        activity.showShareMenu();
        activity.popupMenu.showAt(activity.titleBar);
    }
}
