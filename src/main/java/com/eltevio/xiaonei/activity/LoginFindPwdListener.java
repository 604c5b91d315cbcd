/*
 * Click handler on the login screen that opens FindPwdActivity on top of it, leaving the login
 * screen in place.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.view.View;

class LoginFindPwdListener implements View.OnClickListener {
    final LoginActivity2 activity;

    LoginFindPwdListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FindPwdActivity.class));
    }
}
