/*
 * Carries MainImgsInfo entries in a ResultApi; getList hands back the stored list itself, not a
 * copy.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.MainImgsInfo;

import java.util.List;

/**
 * 首页轮播图
 */

public class HomeImgsApi extends ResultApi {
    private List<MainImgsInfo> list;

    public List<MainImgsInfo> getList() {
        return list;
    }
}
