package com.eltevio.xiaonei.ocmain;

import android.view.View;

/**
 * Sends the QQ mailbox change only when checkQQNumber accepts the input; a rejected number leaves
 * the click without effect here.
 */
class QQMailSaveClickListener implements View.OnClickListener {
    final ModifierQQMailActivity activity;

    QQMailSaveClickListener(final ModifierQQMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.checkQQNumber()) {
            activity.submitQQMail();
        }
    }
}
