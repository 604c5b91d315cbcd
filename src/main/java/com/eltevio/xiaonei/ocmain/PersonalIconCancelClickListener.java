package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.PromptDialog;

class PersonalIconCancelClickListener implements View.OnClickListener {

    final PersonalIconDialogHandler outer;
    final PromptDialog dialog;

    PersonalIconCancelClickListener(PersonalIconDialogHandler outer, PromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
