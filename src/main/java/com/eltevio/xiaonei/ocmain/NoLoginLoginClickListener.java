/*
 * Starts the login screen from the no-login screen, which is not finished and so stays in the back
 * stack.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class NoLoginLoginClickListener implements View.OnClickListener {

    final OCNoLoginActivity activity;

    NoLoginLoginClickListener(final OCNoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, LoginNewActivity.class);
        activity.startActivity(intent);
    }
}
