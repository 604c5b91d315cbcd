/*
 * Combined search response that holds a channel list and a post list, each with its own size field
 * that is read as sent rather than counted from the list.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 综合搜索结果(频道和帖子)
 */

public class SearchApi extends ResultApi {
    private int kind_size;
    private List<Channel> kind_list;
    private int post_size;
    private List<PostsSimpleInfo> post_list;

    public int getKind_size() {
        return kind_size;
    }

    public List<Channel> getKind_list() {
        return kind_list;
    }

    public int getPost_size() {
        return post_size;
    }

    public List<PostsSimpleInfo> getPost_list() {
        return post_list;
    }
}
