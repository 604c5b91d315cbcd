/*
 * Positive-button handler for the cancel-administrator dialog. It reaches the activity through the
 * owning AdminCancelClickListener and calls removeFromBlacklist on it, passing the activity
 * itself.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * AdminCancelClickListener内部类
 */
class AdminCancelConfirmClickListener implements View.OnClickListener {

    private final AdminCancelClickListener listener;

    AdminCancelConfirmClickListener(AdminCancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.removeFromBlacklist(listener.activity);
    }
}
