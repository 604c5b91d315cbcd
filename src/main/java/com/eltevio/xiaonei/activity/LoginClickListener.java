/*
 * Click handler that starts the login by calling LoginActivity2.login.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity2 activity;

    LoginClickListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
