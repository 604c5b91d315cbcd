/*
 * Opens a chat with the order's other party by starting FriendMsgActivity with the order's to_uid
 * as "uid" and to_user_name as "name". It uses the same to_uid that AvatarClickListener uses for
 * the profile page.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;

/**
 * 联系买家 / 卖家：和订单的另一方聊天
 */
class ContactClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    ContactClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FriendMsgActivity.class);
        intent.putExtra("uid", order.getTo_uid());
        intent.putExtra("name", order.getTo_user_name());
        activity.startActivity(intent);
    }
}
