/*
 * Holds a Channel list from a ResultApi response; getList returns the same list reference.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 频道列表
 */

public class PinDaoListApi extends ResultApi {
    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
