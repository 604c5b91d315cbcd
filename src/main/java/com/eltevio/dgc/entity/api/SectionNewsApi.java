/*
 * Response that adds a list of Channel entries to the shared ResultApi fields.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 栏目下的频道列表
 */

public class SectionNewsApi extends ResultApi {
    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
