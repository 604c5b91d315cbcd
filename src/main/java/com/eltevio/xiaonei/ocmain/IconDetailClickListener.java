/*
 * Forwards a click on the icon detail screen to that activity's showIconPicker method.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class IconDetailClickListener implements View.OnClickListener {
    final PersonalIconDetailActivity activity;

    IconDetailClickListener(final PersonalIconDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showIconPicker();
    }
}
