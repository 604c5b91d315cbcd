/*
 * Click on a chat record copies its message text to the system clipboard and confirms with a short
 * toast, using the adapter's context for both.
 */
package com.eltevio.dgc.main.member;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.entity.AllChatRecord;

/**
 * 点击聊天记录: 复制消息内容
 */
class ChannelStepListener implements View.OnClickListener {
    final ChatRecordAdapter adapter;
    final AllChatRecord.ListBean record;

    ChannelStepListener(ChatRecordAdapter adapter, AllChatRecord.ListBean record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip replaces whatever the user had copied before.
        clipboard.setPrimaryClip(ClipData.newPlainText("chat_record", record.getMsgX()));
        Toast.makeText(adapter.context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
