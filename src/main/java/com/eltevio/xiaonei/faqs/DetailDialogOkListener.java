/*
 * Wires a dialog button to the detail activity: pressing it reloads the red packet status, and the
 * reported button index is ignored.
 */
package com.eltevio.xiaonei.faqs;

import android.content.DialogInterface;

class DetailDialogOkListener implements DialogInterface.OnClickListener {
    final FAQsDetailActivity activity;

    DetailDialogOkListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadRedPacketStatus();
    }
}
