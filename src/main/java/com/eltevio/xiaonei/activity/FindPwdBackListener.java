/*
 * Click handler that finishes FindPwdActivity, closing the password recovery screen.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;

class FindPwdBackListener implements View.OnClickListener {
    final FindPwdActivity activity;

    FindPwdBackListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
