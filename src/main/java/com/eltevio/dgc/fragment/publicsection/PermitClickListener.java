/*
 * Click on one permission option: passes that option's permit value, not its position, to the
 * view's callback.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;

/**
 * 权限选项点击: 把选中的权限值交给回调
 */
class PermitClickListener implements View.OnClickListener {
    final PermissionSelectView view;
    final int position;

    PermitClickListener(PermissionSelectView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback set the click is ignored.
        if (view.callBack != null) {
            view.callBack.onSelect(view.options.get(position).permit);
        }
    }
}
