/*
 * Sends the user from the not-logged-in screen to the login screen. It finishes the current
 * activity so that the back button does not return to it.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final NormalNoLoginActivity activity;


    LoginClickListener(NormalNoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;//登录
        intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
