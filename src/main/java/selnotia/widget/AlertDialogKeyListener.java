/*
 * Dismisses the dialog when the back key is released and consumes that event. The back key-down
 * and all other keys return false, so normal handling continues for them.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** 返回键关闭对话框 */
class AlertDialogKeyListener implements DialogInterface.OnKeyListener {
	final Dialog dialog;

	AlertDialogKeyListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
