/*
 * Opens the update dialog for the version saved under "last_version", together with the saved
 * "update_info" text.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.UpdateDialog;

/**
 * 社区信息：立即更新到检测到的新版本
 */
class ImmediateUpdateClickListener implements View.OnClickListener {

    private final CommunityInfoActivity activity;

    ImmediateUpdateClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String lastVersion = PrefsHelper.getInstance().getStringOrEmpty("last_version");
        // Nothing happens when no version has been recorded.
        if (TextUtils.isEmpty(lastVersion)) {
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(activity);
        updateDialog.show();
        // The stored version must be a decimal integer, because Integer.parseInt throws on
        // anything else; the dialog is shown before its info is filled in.
        updateDialog.setUpdateInfo(Integer.parseInt(lastVersion), PrefsHelper.getInstance().getStringOrEmpty("update_info"));
    }
}
