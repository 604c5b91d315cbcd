/*
 * Click handler that opens the phone dialer with the order's phone number filled in. ACTION_DIAL
 * only fills in the dialer and does not place the call itself.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltevio.dgc.entity.OrderListApi;

/**
 * 卖家拨打买家（收货人）电话
 */
class CallClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    CallClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getPhone())));
    }
}
