/*
 * Pairs a size count with a list of DynamicSubReplyApi entries.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 动态话题子回复列表
 */

public class DynamicSubReplyListApi extends ResultApi {
    public int size;
    public List<DynamicSubReplyApi> sub_reply_list;
}
