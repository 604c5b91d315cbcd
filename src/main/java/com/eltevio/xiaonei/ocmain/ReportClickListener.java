/*
 * Click handler that opens ReportAssociationActivity from CreateAssociationSuccessfulActivity with
 * no extras and no login or owner check, so any user can reach it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmessage.ReportAssociationActivity;

class ReportClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    ReportClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, ReportAssociationActivity.class));
    }
}
