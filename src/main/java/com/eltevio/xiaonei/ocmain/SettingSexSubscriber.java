/*
 * Handles the reply to saving the user's sex. A successful reply stores one of two gender strings
 * in prefs, chosen by the activity's isMale flag, shows a success message, posts a sex-modified
 * event and closes the screen. A failed reply shows its message in the dialog, while errors
 * dismiss the dialog and show a toast.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class SettingSexSubscriber extends ApiSubscriber {

    final SettingSexActivity activity;
    final LoadingDialog progress;

    SettingSexSubscriber(SettingSexActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        handleSexSaved((ResultApi) o);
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

    public void handleSexSaved(ResultApi api) {
        if (!api.isRet()) {
            progress.showMessage(api.msg);
        } else {
            // isMale is read when the reply arrives, so it reflects the last option tapped by that
            // time.
            PrefsHelper.getInstance().setGender(activity.isMale ? "男" : "女");
            progress.showMessage("修改成功.");
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_modifier_sex"));
            activity.finish();
        }
    }
}
