/*
 * Binds the four entries of an image's long-press action sheet to click listeners: delete, cancel,
 * scan for a QR code and save. Each listener receives this binder to reach the long-click holder
 * and imageUrl, and all but delete also get the dialog so they can dismiss it.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

/**
 * 图片操作绑定
 */
class ImageActionsBinder implements AuthPhoneDialog.ViewBinder {

    final PostContentRenderer.ContentLongClickListener holder;
    final String imageUrl;

    ImageActionsBinder(PostContentRenderer.ContentLongClickListener holder, String imageUrl) {
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void bindView(View itemView, AuthPhoneDialog dialog) {
        itemView.findViewById(R.id.tv_delete).setOnClickListener(new DeleteClickListener(this));
        itemView.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener2(this, dialog));
        itemView.findViewById(R.id.tv_scan_img).setOnClickListener(new ScanImageClickListener(this, dialog));
        itemView.findViewById(R.id.tv_save_img).setOnClickListener(new SaveImageClickListener(this, dialog));
    }
}
