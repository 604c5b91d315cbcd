/*
 * Response wrapping the list of SystemInfo notices. getList returns the stored list itself.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

import java.util.List;

/**
 * 系统通知列表
 */
public class SystemInfoApi extends ResultApi {

    private List<SystemInfo> list;

    public List<SystemInfo> getList() {
        return list;
    }
}
