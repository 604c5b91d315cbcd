/*
 * Click listener that closes the report screen by finishing its activity, with no confirmation and
 * no result set.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ReportAssociationActivity activity;

    FinishClickListener(ReportAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
