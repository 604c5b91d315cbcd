/*
 * Cancel action for the scan package's AuthPhoneDialog: a click only dismisses that dialog and
 * does nothing else.
 */
package com.eltevio.xiaonei.scan;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class CancelClickListener implements View.OnClickListener {
	final ScanDialogListener parent;
	final AuthPhoneDialog dialog;

	CancelClickListener(ScanDialogListener parent, AuthPhoneDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
