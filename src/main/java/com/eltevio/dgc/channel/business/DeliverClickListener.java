package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LogisticsInfoActivity;
import com.eltevio.dgc.entity.OrderListApi;

/**
 * 卖家处理订单：未处理时先开始处理，已开始处理时填写物流发货
 */
class DeliverClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    DeliverClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // order_start 0 starts handling; any other value opens logistics entry, with the order id
        // passed as a string.
        if (order.getOrder_start() == 0) {
            activity.startDeliver(order);
        } else {
            Intent intent = new Intent(activity, LogisticsInfoActivity.class);
            intent.putExtra("order_id", String.valueOf(order.getOrder_id()));
            activity.startActivity(intent);
        }
    }
}
