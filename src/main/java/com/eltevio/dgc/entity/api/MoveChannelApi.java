/*
 * Holds Channel entries offered as destinations; getList returns the stored list directly.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 可移动帖子到的频道列表
 */

public class MoveChannelApi extends ResultApi {

    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
