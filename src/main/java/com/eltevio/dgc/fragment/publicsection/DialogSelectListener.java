/*
 * Passes a choice from the permission picker to the activity's item group, then closes the bottom
 * popup that holds the picker.
 */
package com.eltevio.dgc.fragment.publicsection;

import com.eltevio.dgc.widget.common.BottomPopupWindow;

/**
 * 权限选择框选中后: 更新权限并关闭选择框
 */
class DialogSelectListener implements PermissionSelectView.SelectCallBack {
    final PermissionSelectActivity activity;
    final BottomPopupWindow popupWindow;

    DialogSelectListener(PermissionSelectActivity activity, BottomPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSelect(int select) {
        // select is the permit value handed over by PermitClickListener, not a list position.
        activity.itemSelectGroup.setSelect(select);
        popupWindow.dismiss();
    }
}
