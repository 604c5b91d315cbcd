/*
 * Success callback for the log export. It shows the csv file's path in a toast, then opens a share
 * chooser with the file attached as a text/csv stream for the user to send.
 */
package com.eltevio.dgc.netmonitor;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import rx.functions.Action1;

/**
 * 日志已导出成 csv：告诉用户文件位置，并让用户选择发送方式
 */
class ExportSuccessAction implements Action1<File> {
    final ExportClickListener listener;

    ExportSuccessAction(ExportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(File file) {
        listener.activity.showToast("已导出：" + file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        listener.activity.startActivity(Intent.createChooser(intent, "导出网络日志"));
    }
}
