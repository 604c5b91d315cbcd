/*
 * Reports the result of a set-template request made from the refresh click handler. It shows a
 * toast whose text depends on the returned flag and closes the activity's loading dialog on
 * completion or on error. It reaches the activity through the owning listener.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class ActionResultSubscriber extends ApiSubscriber<ResultApi> {
	final RefreshClickListener owner;

	ActionResultSubscriber(RefreshClickListener owner) {
		this.owner = owner;
	}

	/**
	 * On failure the loading dialog is closed here, because onCompleted does not follow an error.
	 * Concatenating with "" turns a null message into the text "null".
	 */
	protected void onError(ApiException error) {
		this.owner.activity.loadingDialog.dismiss();
		Toast.makeText(this.owner.activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public void onNext(ResultApi result) {
		this.handleResult(result);
	}

	public void onCompleted() {
		this.owner.activity.loadingDialog.dismiss();
	}

	/**
	 * A true isRet shows the success string; otherwise the fail string is shown with the server
	 * message appended.
	 */
	public void handleResult(ResultApi result) {
		if(result.isRet()) {
			Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.xn_set_template_success), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.xn_set_template_fail) + result.getMsg(), Toast.LENGTH_SHORT).show();
		}

	}
}
