/*
 * Response that adds the uploaded audio's xid to ResultApi; getXid returns it.
 */
package com.eltevio.dgc.entity.api;

/**
 * 音频上传结果
 */

public class uploadAudioApi extends ResultApi {
    private String xid;//语音id

    public String getXid() {
        return xid;
    }
}
