/*
 * Response with a status string and a data string that can only be read. No setters exist, so both
 * stay null unless written field by field.
 */
package com.eltevio.xiaonei.ocmessage.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class AssociationStatusApi extends ResultApi {
    private String status;
    /** im_decrypt 的结果：加密（AES，十六进制）的消息内容 */
    private String data;

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
