/*
 * Close button handler for the register screen: a click finishes RegisterNewActivity and does
 * nothing else.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener {
    final RegisterNewActivity activity;

    RegisterCloseClickListener(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
