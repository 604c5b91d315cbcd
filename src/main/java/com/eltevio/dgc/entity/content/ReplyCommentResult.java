/*
 * Response that adds sub_id, the id of the new sub-reply, to ResultApi.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 回复评论(楼中楼)结果：新回复的id
 */
public class ReplyCommentResult extends ResultApi {

    private String sub_id;

    public String getSub_id() {
        return sub_id;
    }
}
