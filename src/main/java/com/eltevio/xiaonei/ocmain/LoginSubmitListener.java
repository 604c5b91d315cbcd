/*
 * Login button handler that calls login only when the activity's checkInput passes, so no login is
 * attempted after failed validation.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginSubmitListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.login();
        }
    }
}
