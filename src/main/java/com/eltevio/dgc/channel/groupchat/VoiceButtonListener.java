/*
 * Connects the voice button to the chat fragment: it shows the upload dialog when an upload starts
 * and, when recording finishes, passes the string and the Long to sendMessage as the reply id and
 * reply time, so a string other than "0" skips the empty-text check.
 */
package com.eltevio.dgc.channel.groupchat;

import com.eltevio.dgc.activity.message.custom.MessageVoiceButton;

class VoiceButtonListener implements MessageVoiceButton.RecordListener {
    final AbstractChatFragment fragment;

    VoiceButtonListener(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadStart() {
        fragment.progressDialog.showLoading("正在上传发送...");
    }

    @Override
    public void onRecordFinished(String s, Long aLong) {
        fragment.sendMessage(null,s,aLong);
    }
}
