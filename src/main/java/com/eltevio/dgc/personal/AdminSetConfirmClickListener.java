/*
 * Positive-button handler for the set-administrator dialog. It reaches the activity through the
 * owning AdminSetClickListener and calls addToBlacklist, passing the activity itself.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * AdminSetClickListener内部类
 */
class AdminSetConfirmClickListener implements View.OnClickListener {

    private final AdminSetClickListener listener;

    AdminSetConfirmClickListener(AdminSetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.addToBlacklist(listener.activity);
    }
}
