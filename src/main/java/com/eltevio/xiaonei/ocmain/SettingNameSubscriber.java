/*
 * Handles the reply to saving a new user name. On success it stores the trimmed text from the name
 * field in prefs, shows a success message, posts a name-modified event and closes the screen. A
 * failed reply shows its message in the dialog, while errors dismiss the dialog and show a toast.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import org.greenrobot.eventbus.EventBus;

class SettingNameSubscriber extends ApiSubscriber {

    final SettingNameActivity activity;
    final LoadingDialog progress;

    SettingNameSubscriber(SettingNameActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        this.handleNameSaved((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        progress.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
    }

    public void handleNameSaved(ResultApi api) {
        if (!api.isRet()) {
            progress.showMessage(api.msg);
        } else {
            // The name is read again from the field when the reply arrives; it is not taken from
            // the reply.
            PrefsHelper.getInstance().setUserName(activity.nameEdit.getText().toString().trim());
            progress.showMessage("修改成功.");
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_modifier_name"));
            activity.finish();
        }
    }
}
