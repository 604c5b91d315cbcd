/*
 * Response from a broadcast message, reporting how many users it reached.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 群发消息结果
 */
public class BatchSendResult extends ResultApi {

    // 发送人数
    private int send_num;

    public int getSend_num() {
        return send_num;
    }
}
