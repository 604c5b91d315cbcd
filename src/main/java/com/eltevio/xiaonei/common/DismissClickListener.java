/*
 * Dismisses the IosAlertDialog's inner Dialog on click; it serves as that alert's default single
 * button.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IosAlertDialog dialog;

    DismissClickListener(IosAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
