/*
 * Click handler that asks the activity to enter the association named by the stored app_kind
 * preference, read fresh on every click so later changes to it are picked up.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

class AppKindClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    AppKindClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.enterAssociation(PrefsHelper.getInstance().getStringOrEmpty("app_kind"));
    }
}
