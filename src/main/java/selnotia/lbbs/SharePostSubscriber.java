/*
 * Handles the result of a share-post API call for LbbsPostViewActivity. Errors and completion both
 * dismiss the activity's loading dialog, and onNext passes the response to handleShare. On a
 * successful result with no share text, the returned URL goes to the system chooser as plain text.
 * With share text, the text, both flags and the URL go to shareToPlatform.
 */
package selnotia.lbbs;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SharePostApi;

import selnotia.gamecommunity.R;

class SharePostSubscriber extends ApiSubscriber<SharePostApi> {
	final LbbsPostViewActivity activity;
	final String shareText;
	final boolean flag1;
	final boolean flag2;

	SharePostSubscriber(LbbsPostViewActivity activity, String shareText, boolean flag1, boolean flag2) {
		this.activity = activity;
		this.shareText = shareText;
		this.flag1 = flag1;
		this.flag2 = flag2;
	}

	protected void onError(ApiException error) {
		this.activity.loadingDialog.dismiss();
		this.activity.showToast(error.getMessage());
	}

	public void onNext(SharePostApi api) {
		this.handleShare(api);
	}

	public void onCompleted() {
		this.activity.loadingDialog.dismiss();
	}

	public void handleShare(SharePostApi api) {
		if(api.isRet()) {
			if(this.shareText == null) {
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.oc_me_share));
				intent.putExtra("android.intent.extra.TEXT", api.getUrl());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(Intent.createChooser(intent, this.activity.getTitle()));
			} else {
				this.activity.shareToPlatform(this.shareText, this.flag1, this.flag2, api.getUrl());
			}
		} else {
			// A failed result shows the API's own message as a toast and starts no share.
			this.activity.showToast(api.getMsg());
		}

	}
}
