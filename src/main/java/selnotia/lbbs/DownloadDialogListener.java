/*
 * Fills the download confirmation dialog with a title and the file name, or the URL when no name
 * is given, and wires its two buttons. Cancel only dismisses the dialog. Confirm dismisses it and
 * hands the URL to the system with ACTION_VIEW, so whichever app handles that link does the
 * download.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.content.DownloadFileInfoResult;
import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

/**
 * 下载文件的确认框：确定后交给系统打开文件地址下载
 */
class DownloadDialogListener implements AuthPhoneDialog.ViewBinder {
    final LbbsPostViewActivity activity;
    final DownloadFileInfoResult resp;

    DownloadDialogListener(LbbsPostViewActivity activity, DownloadFileInfoResult resp) {
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.oc_download);
        ((TextView) view.findViewById(R.id.tv_content)).setText(resp.getFile_name() != null ? resp.getFile_name() : resp.getUrl());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resp.getUrl())));
        });
    }
}
