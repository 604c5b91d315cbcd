/*
 * Save action of the dialog: asks the parent's owner to save the image at the parent's url. It
 * then dismisses the dialog at once, without waiting for the save result.
 */
package com.eltevio.xiaonei.scan;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class SaveImageClickListener implements View.OnClickListener {
	final ScanDialogListener parent;
	final AuthPhoneDialog dialog;

	SaveImageClickListener(ScanDialogListener parent, AuthPhoneDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		parent.owner.saveImage(v.getContext(), parent.url);
		dialog.dismiss();
	}
}
