/*
 * Handles the reply to saving the join setting. Both outcomes show the server message as a toast;
 * only a successful reply also stores the community type in prefs and posts a join_fun event.
 * onCompleted dismisses the dialog and finishes the screen, while onError dismisses it and leaves
 * the screen open.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.AssociationEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class JoinFunSubscriber extends ApiSubscriber {

    final SettingJoinFunActivity activity;
    final LoadingDialog progress;

    JoinFunSubscriber(SettingJoinFunActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        this.handleJoinFun((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        progress.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
        activity.finish();
    }

    public void handleJoinFun(ResultApi api) {
        if (!api.isRet()) {
            activity.showToast(api.msg);
        } else {
            activity.showToast(api.msg);
            // joinOpen true stores "2" and false stores "4"; the flag is read when the reply
            // arrives.
            PrefsHelper.getInstance().setShequnType(activity.joinOpen ? "2" : "4");
            EventBus.getDefault().post(new AssociationEvent("join_fun"));
        }
    }
}
