/*
 * Handles the reply to one sent chat message. On success, the returned msg id is set on the
 * pending record, which is appended and counted in begin. On failure, a toast is shown. The
 * sending flag is cleared on completion or error.
 */
package com.eltevio.dgc.fragment.chat;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChatMsg;
import com.eltevio.dgc.entity.api.ChatRecord;

/**
 * 发送结果：成功时把消息加到列表末尾并清空输入框，失败时保留输入
 */
class FriendSendSubscriber extends ApiSubscriber<ChatMsg> {
    final FriendMsgActivity activity;
    final ChatRecord.ListBean record;

    FriendSendSubscriber(FriendMsgActivity activity, ChatRecord.ListBean record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onNext(ChatMsg chatMsg) {
        if (chatMsg.isRet()) {
            record.setMsg_id(String.valueOf(chatMsg.getMsg_id()));
            activity.records.add(record);
            // Keeps begin equal to the number of records held, in line with the count kept by the
            // history subscriber.
            activity.begin++;
            activity.adapter.notifyDataSetChanged();
            // Only plain text clears the input; a record with an xid other than "0", or with an
            // image tag, leaves the input as it is.
            if ("0".equals(record.getXid()) && !record.getMsg().startsWith("[img:")) {
                activity.chatView.getChatEt().setText("");
            }
            activity.scrollToBottom();
        } else {
            activity.showToast("发送失败:" + chatMsg.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.sending = false;
        activity.showToast("发送失败:" + e.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.sending = false;
    }
}
