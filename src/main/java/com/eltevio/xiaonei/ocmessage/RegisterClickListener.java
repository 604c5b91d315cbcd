/*
 * Opens the registration screen from the not-logged-in screen. It finishes the current activity so
 * that the back button does not return to it.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.RegisterNewActivity;

class RegisterClickListener implements View.OnClickListener {

    final NormalNoLoginActivity activity;

    RegisterClickListener(NormalNoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;//初始化注册页面
        intent = new Intent(activity, RegisterNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
