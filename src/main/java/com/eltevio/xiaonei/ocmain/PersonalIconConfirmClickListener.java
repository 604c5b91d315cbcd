package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.PromptDialog;

class PersonalIconConfirmClickListener implements View.OnClickListener {

    final PersonalIconDialogHandler outer;
    final PromptDialog dialog;

    PersonalIconConfirmClickListener(PersonalIconDialogHandler outer, PromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        outer.activity.captureAndSave(true);
        dialog.dismiss();
    }
}
