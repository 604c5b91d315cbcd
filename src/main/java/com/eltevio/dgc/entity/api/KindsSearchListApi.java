/*
 * Carries matching Channel entries under kind_list; the getter returns that same list object, or
 * null if it was never set.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 频道搜索结果
 */

public class KindsSearchListApi extends ResultApi {
    private List<Channel> kind_list;

    public List<Channel> getKind_list() {
        return kind_list;
    }
}
