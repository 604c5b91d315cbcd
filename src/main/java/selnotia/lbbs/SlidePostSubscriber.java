/*
 * Handles the server's reply to setting a post's slide flag: success updates the activity's detail
 * and confirms, and any failure shows a toast; error or completion dismisses the progress dialog.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class SlidePostSubscriber extends ApiSubscriber<ResultApi> {
	final LbbsPostViewActivity activity;
	/**
	 * Copied into the activity's detail only when the server reports success.
	 */
	final boolean slide;

	SlidePostSubscriber(LbbsPostViewActivity activity, boolean slide) {
		this.activity = activity;
		this.slide = slide;
	}

	protected void onError(ApiException error) {
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity.hostContext, error.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public void onNext(ResultApi result) {
		this.handleResult(result);
	}

	public void onCompleted() {
		this.activity.progressDialog.dismiss();
	}

	public void handleResult(ResultApi result) {
		if(result.isRet()) {
			this.activity.detailApi.setSlide_post(this.slide);
			Toast.makeText(this.activity.hostContext, this.activity.hostContext.getString(R.string.xn_successful_operation), Toast.LENGTH_SHORT).show();
		} else {
			// Concatenating with an empty string shows a null message as the text null.
			Toast.makeText(this.activity.hostContext, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
		}

	}
}
