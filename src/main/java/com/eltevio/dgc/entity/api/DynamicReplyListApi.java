/*
 * Pairs a size count with a list of DynamicReplyApi reply entries.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * Function: 回复列表数据的实体类
 */

public class DynamicReplyListApi extends ResultApi {
    public int size;
    public List<DynamicReplyApi> reply_list;
}
