/*
 * Serializable, read-only banner entry whose post id, image id and url are all Strings with no
 * setters.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * 首页轮播图：图片、外链(url)，无外链时打开对应帖子(post_id)
 */
public class MainImgsInfo implements Serializable {

    private String post_id;
    private String img_id;
    private String url;

    public String getPost_id() {
        return post_id;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getUrl() {
        return url;
    }
}
