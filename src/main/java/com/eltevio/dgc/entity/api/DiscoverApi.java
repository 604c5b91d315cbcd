/*
 * Wraps a list of DiscoverEntity items in a ResultApi; getList returns the stored list itself, so
 * changes to it change this object.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.DiscoverEntity;

import java.util.List;

/**
 * 发现页的功能列表
 */

public class DiscoverApi extends ResultApi {
    private List<DiscoverEntity> list;

    public List<DiscoverEntity> getList() {
        return list;
    }
}
