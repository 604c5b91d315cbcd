/*
 * Response that gives two flags, support and collect, which are both false unless set.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 当前用户对帖子的操作状态：是否已赞、已收藏
 */
public class UserActResult extends ResultApi {

    private boolean support;
    private boolean collect;

    public boolean isSupport() {
        return support;
    }

    public boolean isCollect() {
        return collect;
    }
}
