/*
 * An rx Action0 that shows the activity's loading dialog with the list-loading text each time it
 * is called.
 */
package selnotia.lbbs;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
	final LbbsPostViewActivity activity;

	ShowLoadingAction(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	public void call() {
		this.activity.loadingDialog.showLoading(this.activity.getString(R.string.oc_x_list_view_loading));
	}
}
