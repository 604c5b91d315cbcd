/*
 * Starts a set-template request on click, showing the loading dialog first. ActionResultSubscriber
 * closes that dialog again when the request finishes or fails.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.gamecommunity.R;

class RefreshClickListener implements View.OnClickListener {
	final LbbsPostViewActivity activity;

	RefreshClickListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.showLoading(this.activity.getString(R.string.oc_x_list_view_loading));
		this.activity.requestSetTemplate(new ActionResultSubscriber(this));
	}
}
