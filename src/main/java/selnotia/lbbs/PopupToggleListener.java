/*
 * Toggles the activity's "more" dialog: a click closes it if it is showing, and otherwise asks the
 * activity to open its menu.
 */
package selnotia.lbbs;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {
	final LbbsPostViewActivity activity;

	PopupToggleListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if(this.activity.moreDialog != null && this.activity.moreDialog.isShowing()) {
			this.activity.moreDialog.dismiss();
			// Clearing the field makes the next click reach showMoreMenu. A dialog that exists but
			// is not showing also falls through to showMoreMenu.
			this.activity.moreDialog = null;
		} else {
			this.activity.showMoreMenu();
		}

	}
}
