/*
 * Adds kind_id and action to ResultApi. Both are read-only strings that are filled only from the
 * response.
 */
package com.eltevio.dgc.entity.channel;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 频道操作权限校验结果
 * 没有权限时 action 为需要进行的操作(如登录、认证、购买会员)
 */
public class ChannelPermissionApi extends ResultApi {

    private String kind_id;
    private String action;

    public String getKind_id() {
        return kind_id;
    }

    public String getAction() {
        return action;
    }
}
