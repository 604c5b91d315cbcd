/*
 * Holds one page of posts with its size and a list of ActFlag entries for the current user.
 * Nothing here ties the two lists' lengths or order together.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.ActFlag;

import java.util.List;

/**
 * 帖子列表
 */

public class PostsCollectionApi extends ResultApi {
    private int size;//本页条数
    private List<PostsSimpleInfo> list;
    private List<ActFlag> act_flag;//当前用户对每条帖子的操作标记(点赞、收藏)

    public int getSize() {
        return size;
    }

    public List<PostsSimpleInfo> getList() {
        return list;
    }

    public List<ActFlag> getAct_flag() {
        return act_flag;
    }
}
