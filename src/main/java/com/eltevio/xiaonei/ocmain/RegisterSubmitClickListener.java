/*
 * Register button handler: register runs only when the activity's checkInput returns true, so
 * rejected input sends no request.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterNewActivity activity;

    RegisterSubmitClickListener(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.register();
        }
    }
}
