package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.CommonDialog;

class RedPriceCancelListener implements View.OnClickListener {

    final CommonDialog dialog;
    final RedPriceDialogBinder binder;

    RedPriceCancelListener(RedPriceDialogBinder redPriceDialogBinder, CommonDialog commonDialog) {
        this.binder = redPriceDialogBinder;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
