/*
 * Shows a new-version prompt with a version label and release notes. Both buttons share one click
 * handler: it dismisses the dialog and, for the update button, first opens this package's store
 * page. setUpdateInfo fills the two texts.
 */
package com.eltevio.dgc.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/** 新版本提示：显示版本号和更新说明，“立即更新”打开应用市场的本应用页面 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final TextView versionText;
    private final TextView infoText;

    public UpdateDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
        setContentView(R.layout.dialog_update);
        versionText = (TextView) findViewById(R.id.tv_update_version);
        infoText = (TextView) findViewById(R.id.tv_update_info);
        findViewById(R.id.tv_update_cancel).setOnClickListener(this);
        findViewById(R.id.tv_update_now).setOnClickListener(this);
    }

    public void setUpdateInfo(int version, String updateInfo) {
        // Example: version 12 shows the version string resource, a space, then 12.
        versionText.setText(getContext().getString(R.string.version) + " " + version);
        infoText.setText(updateInfo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_now) {
            // The market: URI is tried first so that an installed store app opens this package's
            // page. FLAG_ACTIVITY_NEW_TASK is added because the dialog's context need not be an
            // Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                getContext().startActivity(intent);
            }
        }
        // Runs for every click routed here, so cancel only closes the dialog, while the update
        // button closes it after starting the store.
        dismiss();
    }
}
