/*
 * Opens the password reset screen from the login screen with "86" as the nation code extra,
 * leaving the login activity open underneath.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class LoginForgetPwdListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginForgetPwdListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ForgetPWDNewActivity.class);
        intent.putExtra("from_loginNewActivity_nation_code", "86");
        activity.startActivity(intent);
    }
}
