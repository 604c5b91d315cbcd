/*
 * Opens TearRedPacketActivity for a red packet the current user sent. It passes the record,
 * send_receiver 0 and, as the receiver, the friend's name read from the adapter's host activity.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.TearRedPacketActivity;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;

class SendRedPacketClickListener implements View.OnClickListener {
    final ChatRecord.ListBean bean;
    final MessageAdapter adapter;

    SendRedPacketClickListener(MessageAdapter adapter_, ChatRecord.ListBean listBean) {
        adapter = adapter_;
        bean = listBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), TearRedPacketActivity.class);
        intent.putExtra("red_packete_info", bean);
        // The adapter's activity must be a FriendMsgActivity, or this cast throws
        // ClassCastException.
        intent.putExtra("red_packete_receiver", ((FriendMsgActivity) adapter.activity).getFriendName());
        intent.putExtra("send_receiver", 0);
        v.getContext().startActivity(intent);
    }
}
