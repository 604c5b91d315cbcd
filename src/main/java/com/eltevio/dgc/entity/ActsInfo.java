/*
 * Serializable, so it can be passed in Intent extras. It has only getters, so its three strings
 * are filled by deserialization or reflection.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * 活动信息（打开活动帖子详情时传递）
 */
public class ActsInfo implements Serializable {

    private String post_id;
    private String kind_id;
    private String owner_uid;

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getOwner_uid() {
        return owner_uid;
    }
}
