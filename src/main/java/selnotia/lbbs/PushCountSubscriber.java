/*
 * Handles the push-count reply for a post. On success it opens a push dialog built from the counts
 * and the post's subject and text, then closes the activity's loading dialog. Errors show a toast
 * and close the dialog as well.
 */
package selnotia.lbbs;

import android.text.TextUtils;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.PushCountApi;
import com.eltevio.dgc.fragment.PushPostDialogFragment;
import com.waychel.tools.log.Logger;

class PushCountSubscriber extends ApiSubscriber<PushCountApi> {
	final LbbsPostViewActivity activity;

	PushCountSubscriber(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	protected void onError(ApiException error) {
		this.activity.showToast(error.getMessage());
		this.activity.loadingDialog.dismiss();
	}

	public void onNext(PushCountApi api) {
		this.showPushDialog(api);
	}

	/**
	 * Empty because showPushDialog already closes the loading dialog after each value.
	 */
	public void onCompleted() {
	}

	public void showPushDialog(PushCountApi api) {
		Logger.log("LbbsPostViewActivity--requestPushCount:" + api.toString());
		if(api.isRet()) {
			// Uses the short content when it is non-empty and falls back to the full content
			// otherwise.
			PushPostDialogFragment.newInstance(this.activity.detailApi.getPost_id(), api.getMonth_count(), api.getPush_count(), this.activity.detailApi.getSubject(), TextUtils.isEmpty(this.activity.detailApi.getContent_simple())?this.activity.detailApi.getContent():this.activity.detailApi.getContent_simple()).show(this.activity.getSupportFragmentManager().beginTransaction(), "");
		}

		// Runs whether or not ret is true, so a false result just closes the loading dialog
		// without any message.
		this.activity.loadingDialog.dismiss();
	}
}
