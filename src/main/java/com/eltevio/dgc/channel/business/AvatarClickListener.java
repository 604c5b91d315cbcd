/*
 * Click handler on the order detail page that opens the personal page of the order's other party.
 * It passes the order's to_uid as the "user_id" extra to PersonalActivity.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.personal.PersonalActivity;

/**
 * 点击订单另一方的头像：打开他的个人主页
 */
class AvatarClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    AvatarClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("user_id", order.getTo_uid());
        activity.startActivity(intent);
    }
}
