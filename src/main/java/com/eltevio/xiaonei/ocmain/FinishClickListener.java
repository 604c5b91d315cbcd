/*
 * Click handler that closes CreateAssociationSuccessfulActivity through finish on each click,
 * returning to the screen beneath it in the back stack.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    FinishClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
