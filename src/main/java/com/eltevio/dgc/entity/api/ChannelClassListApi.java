/*
 * Response wrapping ChannelClassInfo items from the event package. getList returns the stored
 * list.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.event.ChannelClassInfo;

import java.util.List;

/**
 * 频道分类列表
 */

public class ChannelClassListApi extends ResultApi {
    private List<ChannelClassInfo> list;

    public List<ChannelClassInfo> getList() {
        return list;
    }
}
