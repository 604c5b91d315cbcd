/*
 * Carries the id of an uploaded image, readable only through its getter.
 */
package com.eltevio.dgc.entity.api;

/**
 * 图片上传结果
 */

public class CommUpImgApi extends ResultApi {
    private String img_id;

    public String getImg_id() {
        return img_id;
    }
}
