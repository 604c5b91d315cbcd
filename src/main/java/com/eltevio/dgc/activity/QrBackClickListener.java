/*
 * Closes the activity it was built with when the back view is tapped; it accepts any Activity, not
 * only the QR page.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 社群二维码：返回（CommunityQRActivity）
 */
class QrBackClickListener implements View.OnClickListener {

    private final Activity activity;

    QrBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
