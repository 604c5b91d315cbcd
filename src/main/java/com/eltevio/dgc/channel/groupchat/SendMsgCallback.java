/*
 * Handles the reply to sending a group message. On success it builds a local record and appends it
 * to the list. The record uses the stored profile, the fragment's current input and reply fields,
 * and the current time in seconds. On failure it puts the text back in the input box and shows the
 * server message in a toast. Both endings dismiss the progress dialog and set canSend back to
 * true.
 */
package com.eltevio.dgc.channel.groupchat;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChatMsg;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import java.util.Date;

class SendMsgCallback extends ApiSubscriber {
    final GroupChatFragment fragment;

    SendMsgCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleSend((ChatMsg) o);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "发送失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        // canSend is reset here as well as in onCompleted, so a failed request still allows the
        // next send.
        fragment.canSend = true;
    }

    @Override
    public void onCompleted() {
        fragment.canSend = true;
        fragment.progressDialog.dismiss();
    }


    public void handleSend(ChatMsg chatMsg) {
        Logger.info("chat:发送群聊成功？" + chatMsg.isRet() + "-msg:" + chatMsg.getMsg());
        if (chatMsg.isRet()) {
            ChatRecord.ListBean record = new ChatRecord.ListBean();
            record.setMsg_id(String.valueOf(chatMsg.getMsg_id()));
            record.setTx_id(PrefsHelper.getInstance().getUserImgId());
            record.setUser_name(PrefsHelper.getInstance().getUdidUserName());
            record.setUid(PrefsHelper.getInstance().getSUdid());
            record.setMsg(fragment.inputText);
            record.setXid(fragment.replyId);
            record.setXlen(fragment.replyTime);
            // Seconds since the epoch; for example, 1,700,000,000,500 ms becomes 1,700,000,000.
            record.setTime(new Date().getTime() / 1000L);
            record.setXkind("audio");
            fragment.records.add(record);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // 发送失败时需将发送的内容返回输入框
            fragment.chatView.getChatEt().setText(fragment.inputText);
            Toast.makeText(fragment.getContext(), "发送失败:" + chatMsg.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs on both outcomes, moving the list to its end.
        fragment.listView.setSelection(fragment.adapter.getCount() + 1);

    }
}
