/*
 * A system notice. type and sys_info are public fields, while content and create_time_i are read
 * through getters only.
 */
package com.eltevio.dgc.entity;

/**
 * 系统通知
 * type: 0 含 [post:][channel:][user:]... 链接的通知, 6 问答通知(sys_info 中含问答id)
 */
public class SystemInfo {

    public int type;
    public String sys_info;
    private String content;
    private long create_time_i;

    public String getContent() {
        return content;
    }

    public long getCreate_time_i() {
        return create_time_i;
    }
}
