/*
 * Channel set prepared for cloud sync and filled in through its setters. Only the list can be read
 * back: ver and ibg_udid have setters but no getters.
 */
package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 云端同步的频道信息：频道列表、频道版本、所属用户
 */
public class CloudPinDaoInfo {

    private List<Channel> list;
    private String ver;
    private String ibg_udid;

    public List<Channel> getList() {
        return list;
    }

    public void setList(List<Channel> list) {
        this.list = list;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setIbg_udid(String ibg_udid) {
        this.ibg_udid = ibg_udid;
    }
}
