/*
 * Builds a fresh gallery popup on each click, stores it on the activity, lets the activity fill it
 * and shows it under the title bar.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.widget.GalleryPopupWindow;

class ShowMenuClickListener implements View.OnClickListener {
	final LbbsPostViewActivity activity;

	ShowMenuClickListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The popup is stored before setup and showing, so that PostMenuListener's dismiss check
		// finds this instance.
		this.activity.shareMenu = new GalleryPopupWindow(view.getContext(), 3);
		this.activity.setupShareMenu();
		this.activity.shareMenu.showAt(this.activity.titleLayout);
	}
}
