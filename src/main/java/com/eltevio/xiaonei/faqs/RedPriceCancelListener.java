/*
 * Close-icon handler of the amount dialog: it only dismisses, so a picked amount stays in
 * selectedIndex while the label is not updated.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class RedPriceCancelListener implements View.OnClickListener {

    final AuthPhoneDialog dialog;
    final RedPriceDialogBinder binder;

    RedPriceCancelListener(RedPriceDialogBinder redPriceDialogBinder, AuthPhoneDialog commonDialog) {
        this.binder = redPriceDialogBinder;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
