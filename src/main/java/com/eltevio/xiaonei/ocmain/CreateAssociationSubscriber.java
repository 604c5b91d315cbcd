/*
 * Receives the reply to a create-association request through a plain RxJava Subscriber. On success
 * it stores the new association's app kind, derived app name and ids in prefs, opens the success
 * screen, closes the form and posts a main-screen refresh event. A failed reply or an error shows
 * its message in the loading dialog, and errors are also recorded as a FAIL statistics event.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.dgc.entity.api.OCCCreateAssociationApi;
import com.eltevio.dgc.entity.event.OCMainEvent;
import com.eltevio.dgc.util.StatisticsHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/* package */class CreateAssociationSubscriber extends Subscriber {

    final CreateAssociationActivity activity;
    final LoadingDialog progress;

    CreateAssociationSubscriber(CreateAssociationActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        handleCreateAssociation((OCCCreateAssociationApi) o);
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        StatisticsHelper.onEvent(activity, "FAIL");
        progress.showMessage(e.getMessage());
    }

    public void handleCreateAssociation(OCCCreateAssociationApi api) {
        if (!api.isRet()) {
            progress.showMessage(api.getMsg());
        } else {
            Logger.debug(api.toString());
            Intent intent = new Intent(activity, CreateAssociationSuccessfulActivity.class);

            PrefsHelper.getInstance().setSIbgKind(api.getApp_kind());
            PrefsHelper.getInstance().putBoolean("need_change", true);
            // The app name is the text after the first underscore: "ab_cd" gives index 2 and
            // substring(3) = "cd". With no underscore, indexOf is -1, so the whole app kind is
            // kept.
            PrefsHelper.getInstance().putString("app_name", api.getApp_kind().substring(api.getApp_kind().indexOf("_") + 1));
            PrefsHelper.getInstance().putString("app_kind", api.getApp_kind());
            PrefsHelper.getInstance().setSUdid(api.getUid());
            PrefsHelper.getInstance().setSId(api.getS_id());
            activity.startActivity(intent);
            activity.finish();
            EventBus.getDefault().post(new OCMainEvent("occ_main_refresh"));
        }
    }
}
