/*
 * Switches from registration to login: it starts LoginNewActivity, then finishes the register
 * screen so that back does not return to it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {
    final RegisterNewActivity activity;

    RegisterLoginClickListener(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
