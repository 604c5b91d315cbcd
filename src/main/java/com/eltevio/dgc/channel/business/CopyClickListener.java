/*
 * Copies the order number to the system clipboard as plain text and confirms with a toast. The new
 * clip replaces whatever the clipboard held before.
 */
package com.eltevio.dgc.channel.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.OrderListApi;

/**
 * 复制订单号
 */
class CopyClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    CopyClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "order_sn" is only the clip's label; the text that gets pasted is the order number
        // value.
        clip.setPrimaryClip(ClipData.newPlainText("order_sn", order.getOrder_sn()));
        activity.showToast("订单号已复制");
    }
}
