/*
 * Click handler that sends a back key down event to PermissionSelectActivity.onKeyDown, so the
 * title bar button follows the back key's path.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.KeyEvent;
import android.view.View;

/**
 * 标题栏返回: 与返回键相同, 带回所选的权限
 */
class BackClickListener implements View.OnClickListener {
    final PermissionSelectActivity activity;

    BackClickListener(PermissionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
