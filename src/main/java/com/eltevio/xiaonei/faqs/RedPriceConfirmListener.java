/*
 * Confirm handler for the amount dialog: it writes selectedIndex into the activity's label text,
 * then dismisses the dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class RedPriceConfirmListener implements View.OnClickListener {

    final AuthPhoneDialog dialog;
    final RedPriceDialogBinder binder;

    RedPriceConfirmListener(RedPriceDialogBinder redPriceDialogBinder, AuthPhoneDialog commonDialog) {
        this.binder = redPriceDialogBinder;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex holds the amount, not the grid position, so picking position 2 puts 5 at
        // the start of the label.
        this.binder.activity.watchingMoneyView.setText(this.binder.activity.selectedIndex + "元红包看全部回答");
        this.dialog.dismiss();
    }
}
