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
		this.activity.showErrorToast(error.getMessage());
		this.activity.loadingDialog.dismiss();
	}

	public void onNext(PushCountApi api) {
		this.showPushDialog(api);
	}

	public void onCompleted() {
	}

	public void showPushDialog(PushCountApi api) {
		Logger.log("LbbsPostViewActivity--requestPushCount:" + api.toString());
		if(api.isRet()) {
			PushPostDialogFragment.newInstance(this.activity.postDetails.getPost_id(), api.getMonth_count(), api.getPush_count(), this.activity.postDetails.getSubject(), TextUtils.isEmpty(this.activity.postDetails.getContent_simple())?this.activity.postDetails.getContent():this.activity.postDetails.getContent_simple()).show(this.activity.getSupportFragmentManager().beginTransaction(), "");
		}

		this.activity.loadingDialog.dismiss();
	}
}
