/*
 * Submits a password change only when the activity's checkInput returns true; otherwise the click
 * does nothing here.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class PwdSubmitClickListener implements View.OnClickListener {

    final ModifierPWDActivity activity;

    PwdSubmitClickListener(final ModifierPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.checkInput()) {
            activity.submitModifyPwd();
        }
    }
}
