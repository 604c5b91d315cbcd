/*
 * Holder for the voice-share callback interface; the private constructor prevents instances.
 */
package com.selnotia;

/** 语音分享：能接收语音分享请求的界面实现 {@link ShareFromCSListener} */
public class CSShareLayout {

    public interface ShareFromCSListener {
        /** 长按语音请求分享这条语音 */
        void onShareFromCS(String audioId, long audioLen);
    }

    private CSShareLayout() {
    }
}
