/*
 * Default button action: cancels the dialog it was built with, which also runs any cancel listener
 * set on that dialog.
 */
package selnotia.widget;

import android.app.Dialog;
import android.view.View;

/** 没有给按钮设置动作时的默认动作：取消对话框 */
class AlertDialogButtonListener implements View.OnClickListener {
	final Dialog dialog;

	AlertDialogButtonListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
