/*
 * Click listener for the report screen's submit button; it hands the whole submission to the
 * activity's submitReport.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final ReportAssociationActivity activity;

    SubmitClickListener(ReportAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReport();
    }
}
