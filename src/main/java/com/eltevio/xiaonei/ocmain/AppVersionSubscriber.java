/*
 * Receives the app-version lookup result. When the server reports success and a version code above
 * this build's, it saves the announced version and its notes to preferences and shows an update
 * dialog. Errors become a toast on the main activity.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.AppInfoData;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.UpdateDialog;

class AppVersionSubscriber extends ApiSubscriber<AppInfoData> {

    final OCMainActivity activity;

    AppVersionSubscriber(final OCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final AppInfoData api) {
        handleAppInfo(api);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Nothing happens when isRet is false or the reported version is not newer. For example, ver
     * 129 shows the dialog while ver 128 does not.
     */
    public void handleAppInfo(final AppInfoData appInfoData) {
        // 128 is the version code of this build
        if (appInfoData.isRet() && appInfoData.getVer() > 128) {
            PrefsHelper.getInstance().putString("last_version", String.valueOf(appInfoData.getVer()));
            PrefsHelper.getInstance().putString("update_info", appInfoData.getUpdate_info());
            UpdateDialog updateDialog = new UpdateDialog(activity);
            updateDialog.show();
            updateDialog.setUpdateInfo(appInfoData.getVer(), appInfoData.getUpdate_info());
        }
    }

}
