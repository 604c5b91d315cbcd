/*
 * Switches the app into an association after the enter request succeeds: it rewrites the session
 * preferences, refreshes PinDaoManager, starts MainActivity and closes
 * CreateAssociationSuccessfulActivity. The loading dialog is dismissed on completion or error. A
 * false ret flag shows the server message in the dialog instead.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.entity.api.OCCEnterAssociationApi;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

class EnterAssociationSubscriber extends ApiSubscriber {
    final CreateAssociationSuccessfulActivity activity;
    final LoadingDialog loadingDialog;

    EnterAssociationSubscriber(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity, LoadingDialog loadingDialog) {
        this.activity = createAssociationSuccessfulActivity;
        this.loadingDialog = loadingDialog;
    }

    public void onNext(Object object) {
        handleResult((OCCEnterAssociationApi) object);
    }

    protected void onError(ApiException apiException) {
        this.activity.showMessage(apiException.getMessage());
        this.loadingDialog.dismiss();
    }

    public void onCompleted() {
        this.loadingDialog.dismiss();
    }

    public void handleResult(OCCEnterAssociationApi oCCEnterAssociationApi) {
        if (oCCEnterAssociationApi.isRet()) {
            Logger.debug(oCCEnterAssociationApi.toString());
            PrefsHelper.getInstance().setSIbgKind(oCCEnterAssociationApi.getApp_kind());
            PrefsHelper.getInstance().putBoolean("need_change", true);
            // app_name is the part of app_kind after its first underscore: "oc_demo" becomes
            // "demo". With no underscore, indexOf gives -1, so the start index is 0 and the whole
            // string is kept.
            PrefsHelper.getInstance().putString("app_name", oCCEnterAssociationApi.getApp_kind().substring(oCCEnterAssociationApi.getApp_kind().indexOf("_") + 1));
            PrefsHelper.getInstance().putString("app_kind", oCCEnterAssociationApi.getApp_kind());
            PrefsHelper.getInstance().setSUdid(oCCEnterAssociationApi.getUid());
            PrefsHelper.getInstance().setSId(oCCEnterAssociationApi.getS_id());
            PrefsHelper.getInstance().putString("app_icon", oCCEnterAssociationApi.getApp_logo());
            // All preferences are written before the refresh and the MainActivity start, so work
            // started from here on reads the new values rather than the old association's.
            PinDaoManager.INSTANCE.refreshPinDao();
            CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity = this.activity;
            Intent intent = new Intent(this.activity.getContext(), MainActivity.class);
            createAssociationSuccessfulActivity.startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from MainActivity
            // does not return to it.
            this.activity.finish();
            Logger.debug("主页" + PrefsHelper.getInstance().getAppName());
            return;
        }
        this.loadingDialog.showError(oCCEnterAssociationApi.getMsg());
    }
}
