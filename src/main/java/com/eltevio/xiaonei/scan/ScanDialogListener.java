/*
 * Wires the three buttons of the scan-or-save dialog: cancel, scan image and save image each get a
 * listener holding this binder, which carries the owning long-click listener and the image URL,
 * together with the dialog.
 */
package com.eltevio.xiaonei.scan;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class ScanDialogListener implements AuthPhoneDialog.ViewBinder {
	final QrImageLongClickListener owner;
	final String url;

	ScanDialogListener(QrImageLongClickListener owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void bindView(View view, AuthPhoneDialog dialog) {
		view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this, dialog));
		view.findViewById(R.id.tv_scan_img).setOnClickListener(new ScanImageClickListener(this, dialog));
		view.findViewById(R.id.tv_save_img).setOnClickListener(new SaveImageClickListener(this, dialog));
	}
}
