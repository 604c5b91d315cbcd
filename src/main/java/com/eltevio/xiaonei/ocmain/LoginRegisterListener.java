/*
 * Switches from login to registration by starting RegisterNewActivity and then finishing the login
 * activity, so going back from registration does not return to login.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginRegisterListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
