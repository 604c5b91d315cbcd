/*
 * Response that adds one share url, read through getUrl, to ResultApi.
 */
package com.eltevio.dgc.entity.api;

/**
 * 分享帖子/动态，返回分享链接
 */

public class SharePostApi extends ResultApi {
    private String url;

    public String getUrl() {
        return url;
    }
}
