/*
 * Handles the voice upload reply. A successful result passes the returned id and the recorded
 * milliseconds to the button's listener; otherwise a toast shows the server message or the error.
 */
package com.eltevio.dgc.activity.message.custom;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.uploadAudioApi;

/**
 * 语音上传的结果：成功时把语音 id 和时长（毫秒）交给按钮的 RecordListener
 */
class VoiceUploadSubscriber extends ApiSubscriber<uploadAudioApi> {
    final MessageVoiceButton button;
    final long millis;

    VoiceUploadSubscriber(MessageVoiceButton button, long millis) {
        this.button = button;
        this.millis = millis;
    }

    @Override
    public void onNext(uploadAudioApi api) {
        if (api.isRet()) {
            // The listener is looked up only when the reply arrives, so a listener set or cleared
            // during the upload is honored.
            if (button.getRecordListener() != null) {
                button.getRecordListener().onRecordFinished(api.getXid(), millis);
            }
        } else {
            Toast.makeText(button.getContext(), "语音上传失败：" + api.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onError(ApiException e) {
        Toast.makeText(button.getContext(), "语音上传失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }
}
