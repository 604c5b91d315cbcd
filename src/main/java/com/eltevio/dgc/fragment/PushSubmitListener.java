/*
 * Submit handler for the push dialog. It checks three conditions in order, shows a short toast for
 * the first that fails, and sends the push only when all three pass.
 */
package com.eltevio.dgc.fragment;

import android.view.View;
import android.widget.Toast;

import selnotia.gamecommunity.R;

class PushSubmitListener implements View.OnClickListener {
    final PushPostDialogFragment dialog;

    PushSubmitListener(PushPostDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty title is reported first; an empty content is only reported once a title exists.
        if (dialog.pushTitleEdit.getText().length() <= 0) {
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_title), Toast.LENGTH_SHORT).show();
        } else if (dialog.pushContentEdit.getText().length() <= 0) {
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_content), Toast.LENGTH_SHORT).show();
        } else if (!(dialog.pushCount == -1) && dialog.residualCount == 0) {
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_residual), Toast.LENGTH_SHORT).show();
        } else {
            dialog.sendPush();

        }
    }
}
