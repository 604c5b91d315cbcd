/*
 * Search response that adds the matched posts to the shared ResultApi fields.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 帖子搜索结果
 */

public class PostsSearchListApi extends ResultApi {
    private List<PostsSimpleInfo> post_list;

    public List<PostsSimpleInfo> getPost_list() {
        return post_list;
    }
}
