/*
 * Serializable pair of a post id and a user id, both read-only Strings with no setters.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * 语音帖信息（打开语音帖子详情时传递）
 */
public class AudioInfo implements Serializable {

    private String post_id;
    private String uid;

    public String getPost_id() {
        return post_id;
    }

    public String getUid() {
        return uid;
    }
}
