/*
 * Opens the permission picker dialog when the permission type row is tapped, passing the tapped
 * view to showDialog.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;

/**
 * 点击权限类型: 弹出权限选择框
 */
class OpenGroupListener implements View.OnClickListener {
    final PermissionSelectActivity activity;

    OpenGroupListener(PermissionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(v);
    }
}
