/*
 * On back-key release, calls dismissDialog on the LoadingDialog and consumes the event; any other
 * key or action returns false.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 返回键关闭加载框 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	final LoadingDialog dialog;

	LoadingDialogKeyListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismissDialog();
			return true;
		}
		return false;
	}
}
