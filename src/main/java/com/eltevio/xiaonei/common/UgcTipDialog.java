/*
 * Shows a one-off tip dialog with the given title and content, and a confirm button that dismisses
 * it through DialogDismissListener. A new dialog is inflated on each call and no reference to it
 * is kept.
 */
package com.eltevio.xiaonei.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * ugc提示框
 */
public class UgcTipDialog {

    public static void showUgcTip(Context context, String title, String content) {
        Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ugc_tip, null));
        // Views are looked up on the dialog after setContentView, because they exist only from
        // that point.
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) dialog.findViewById(R.id.tv_msg);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_ok);
        titleTv.setText(title);
        contentTv.setText(content);
        confirmBtn.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
