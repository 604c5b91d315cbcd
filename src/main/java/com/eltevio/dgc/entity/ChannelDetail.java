/*
 * Response wrapping a list of Channel beans from the db package. getList returns that list as is.
 */
package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.ResultApi;

import java.util.List;

/**
 * 频道列表
 */
public class ChannelDetail extends ResultApi {

    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
