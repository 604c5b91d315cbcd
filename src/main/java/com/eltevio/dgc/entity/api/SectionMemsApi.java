/*
 * Response that adds a visitor list to the shared ResultApi fields; the list stays null if it is
 * never filled.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.VisitorInfo;

import java.util.List;

/**
 * 访客列表
 */

public class SectionMemsApi extends ResultApi {
    private List<VisitorInfo> list;

    public List<VisitorInfo> getList() {
        return list;
    }
}
