/*
 * Close handler for the login screen that simply finishes the activity, taking the user back to
 * the screen beneath it.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginCloseListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
