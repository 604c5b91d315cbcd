/*
 * Dialog button listener that calls deleteDynamic on the detail activity; the which index is not
 * checked, so any button it is attached to triggers the delete.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DynamicDetailInfoActivity activity;

    DeleteConfirmListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDynamic();
    }
}
