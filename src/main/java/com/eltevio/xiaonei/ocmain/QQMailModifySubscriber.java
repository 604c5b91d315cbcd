/*
 * Handles the response to saving a QQ mailbox. On success it stores the typed number as the QQ id
 * and derives the email from it, shows a success message, posts a personal-details event and
 * finishes the screen. A failed result shows the server message in the loading dialog.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class QQMailModifySubscriber extends ApiSubscriber<ResultApi> {
    final ModifierQQMailActivity activity;
    final LoadingDialog progressDialog;

    QQMailModifySubscriber(final ModifierQQMailActivity qqMailActivity, final LoadingDialog dialog) {
        activity = qqMailActivity;
        progressDialog = dialog;
    }

    @Override
    public void onNext(final ResultApi api) {
        handleQQMailResult(api);
    }

    @Override
    protected void onError(ApiException ex) {
        progressDialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    public void handleQQMailResult(final ResultApi result) {
        if (!result.isRet()) {
            progressDialog.showMessage(result.msg);
        } else {
            PrefsHelper.getInstance().setQq(activity.mailEditText.getText().toString().trim());
            PrefsHelper.getInstance().setEmail(activity.mailEditText.getText().toString().trim() + "@qq.com");
            progressDialog.showMessage("修改成功.");
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_modifier_qqmail"));
            activity.finish();
        }
    }

}
