/*
 * Handles the update-check reply on the community info screen. It closes the loading dialog and,
 * when the server version is newer, saves that version and its notes, shows the update-now view
 * and opens the update dialog.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.AppInfoData;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.UpdateDialog;

import selnotia.gamecommunity.R;

/**
 * 社区信息：检测更新的结果；有新版本（高于本版本 128）时记下版本并提示更新
 */
class UpdateCheckSubscriber extends ApiSubscriber<AppInfoData> {

    /** 本版本的版本号 */
    static final int CURRENT_VERSION = 128;

    private final CommunityInfoActivity activity;

    UpdateCheckSubscriber(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AppInfoData info) {
        activity.loadingDialog.dismiss();
        if (!info.isRet()) {
            activity.showToast(info.getMsg());
            return;
        }
        // Versions are compared as integers: e.g. 128 or lower reports up to date, while 129
        // continues.
        if (info.getVer() <= CURRENT_VERSION) {
            activity.showToast("当前已是最新版本");
            return;
        }
        // The version and the notes are stored under last_version and update_info before any of
        // the UI changes.
        PrefsHelper.getInstance().putString("last_version", String.valueOf(info.getVer()));
        PrefsHelper.getInstance().putString("update_info", info.getUpdate_info());
        View updateNow = activity.findViewById(R.id.tv_immediately_update);
        // The update-now view on this screen is revealed and made clickable.
        updateNow.setVisibility(View.VISIBLE);
        updateNow.setClickable(true);
        // A new dialog is created for each newer reply, and its info is set after show().
        UpdateDialog updateDialog = new UpdateDialog(activity);
        updateDialog.show();
        updateDialog.setUpdateInfo(info.getVer(), info.getUpdate_info());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        // An error switches the loading dialog to its error state instead of closing it.
        activity.loadingDialog.showError(e.getMessage());
    }
}
