/*
 * Opens the goods post behind an order through PostNavigator. It passes the post id as a string
 * and null as the second argument.
 */
package com.eltevio.dgc.channel.business;

import android.view.View;

import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.util.PostNavigator;

/**
 * 点击订单的商品：打开商品帖子
 */
class OrderClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    OrderClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PostNavigator.openPost(activity, null, String.valueOf(order.getPost_id()));
    }
}
