/*
 * Opens TearRedPacketActivity for a red packet the current user received. It passes the record,
 * send_receiver 1 and the current user's stored name as the receiver.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.TearRedPacketActivity;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class ReceiveRedPacketClickListener implements View.OnClickListener {
    final ChatRecord.ListBean bean;
    final MessageAdapter adapter;

    ReceiveRedPacketClickListener(MessageAdapter adapter_, ChatRecord.ListBean listBean) {
        adapter = adapter_;
        bean = listBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), TearRedPacketActivity.class);
        intent.putExtra("red_packete_info", bean);
        // 1 marks the receiving side; the sender-side listener passes 0.
        intent.putExtra("send_receiver", 1);
        intent.putExtra("red_packete_receiver", PrefsHelper.getInstance().getUdidUserName());
        v.getContext().startActivity(intent);

    }
}
