/*
 * Receives the channel template check. When the server accepts it, the activity asks the user to
 * confirm setting the template; otherwise the server's message is shown. The loading dialog is
 * dismissed on both completion and error.
 */
package selnotia.lbbs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.TemplateContentResult;

/**
 * 频道的发帖模板：可以设置时请用户确认
 */
class TemplateSubscriber extends ApiSubscriber<TemplateContentResult> {
    final LbbsPostViewActivity activity;

    TemplateSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onNext(TemplateContentResult result) {
        if (result.isRet()) {
            activity.confirmSetTemplate();
        } else {
            activity.showMessage(result.getMsg());
        }
    }
}
