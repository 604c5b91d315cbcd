/*
 * Save button handler for the sex screen: a click calls the activity's submit without checking any
 * input first.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class SettingSexSaveClickListener implements View.OnClickListener {

    final SettingSexActivity activity;

    SettingSexSaveClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
