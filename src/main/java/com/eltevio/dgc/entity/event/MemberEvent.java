/*
 * Read-only action and message; msg is null unless the two-argument constructor was used, which
 * error events need.
 */
package com.eltevio.dgc.entity.event;

/**
 * 社区成员列表加载事件
 * refresh: 加载完成; no_data: 没有更多; error: 出错(msg)
 */
public class MemberEvent {

    private String action;

    private String msg;

    public MemberEvent(String action) {
        this.action = action;
    }

    public MemberEvent(String action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}
