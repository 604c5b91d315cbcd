/*
 * Record listener that shows a loading dialog while a voice clip uploads, then dismisses it and
 * sends an empty-text message carrying the clip's xid and length.
 */
package com.eltevio.dgc.fragment.chat;

import com.eltevio.dgc.activity.message.custom.MessageVoiceButton;

/**
 * 录音上传后作为语音消息发出
 */
class FriendVoiceListener implements MessageVoiceButton.RecordListener {
    final FriendMsgActivity activity;

    FriendVoiceListener(FriendMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadStart() {
        activity.loadingDialog.showLoading("正在上传发送...");
    }

    @Override
    public void onRecordFinished(String xid, Long xlen) {
        activity.loadingDialog.dismiss();
        activity.sendMessage("", xid, xlen);
    }
}
