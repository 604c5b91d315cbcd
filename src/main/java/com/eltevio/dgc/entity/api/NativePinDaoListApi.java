/*
 * Wraps a Channel list in a ResultApi; it is null until assigned, because getList returns the
 * field as it is.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 社区默认的频道列表
 */

public class NativePinDaoListApi extends ResultApi {
    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
