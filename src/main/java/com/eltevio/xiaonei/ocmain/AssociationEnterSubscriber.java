/*
 * Handles the server reply to a request to enter an association. A successful reply switches the
 * stored session over to that association's app kind, derived app name, user id, session id and
 * logo, refreshes the channel library, opens MainActivity, posts a refresh event and closes the
 * info screen. A failed reply only shows its message in the loading dialog, which onCompleted
 * dismisses afterwards.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.entity.api.OCCEnterAssociationApi;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

class AssociationEnterSubscriber extends ApiSubscriber {

    final AssociationInfoActivity activity;
    final LoadingDialog progress;

    AssociationEnterSubscriber(AssociationInfoActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits OCCEnterAssociationApi; any other type throws
        // ClassCastException here.
        this.handleEnterAssociation((OCCEnterAssociationApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        progress.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
    }

    public void handleEnterAssociation(OCCEnterAssociationApi api) {
        if (!api.isRet()) {
            progress.showMessage(api.getMsg());
        } else {
            Logger.debug(api.toString());

            PrefsHelper.getInstance().setSIbgKind(api.getApp_kind());
            PrefsHelper.getInstance().putBoolean("need_change", true);
            // the app name is the part of the app kind after the first underscore
            PrefsHelper.getInstance().putString("app_name", api.getApp_kind().substring(api.getApp_kind().indexOf("_") + 1));
            // If the app kind has no underscore, indexOf returns -1 and the app name stored above
            // is the whole app kind; "ab_cd" gives index 2 and substring(3) = "cd".
            PrefsHelper.getInstance().putString("app_kind", api.getApp_kind());
            PrefsHelper.getInstance().setSUdid(api.getUid());
            PrefsHelper.getInstance().setSId(api.getS_id());
            PrefsHelper.getInstance().putString("app_icon", api.getApp_logo());
            // 进入社群：频道库换成本社群账号的，拉取推荐频道并合并云端频道
            PinDaoManager.INSTANCE.refreshPinDao();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Posted after MainActivity is started and before this screen finishes.
            EventBus.getDefault().post(new ChangeInnerAssociationEvent("refresh"));
            activity.finish();
            Logger.debug("主页" +PrefsHelper.getInstance().getAppName());
        }
    }
}
