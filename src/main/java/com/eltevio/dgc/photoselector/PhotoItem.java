/*
 * A serializable image record that the picker and preview screens pass in intent extras. path
 * holds a local file path or, for remote items, the server image id, and equality depends on path
 * alone.
 */
package com.eltevio.dgc.photoselector;

import java.io.Serializable;

/**
 * 一张图片：本地路径（或服务器图片id）、来源类型、预览用的地址、上传方式
 */
public class PhotoItem implements Serializable {
    /** 来源：服务器上的图片，预览时加载 url */
    public static final int TYPE_REMOTE = 0;
    /** 来源：本机图片，预览时加载 path */
    public static final int TYPE_LOCAL = 1;

    private String path;
    /**
     * The no-argument constructor therefore yields a local item.
     */
    private int type = TYPE_LOCAL;
    private String url;
    /** 0 压缩上传，1 原图上传 */
    private int uploadMode;

    public PhotoItem() {
    }

    public PhotoItem(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** 服务器上的图片的 id（path 存的就是它）；本机图片没有 */
    public String getImageId() {
        // A remote item with path "123" returns "123"; a local item returns null whatever its
        // path.
        return type == TYPE_REMOTE ? path : null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores type, url and upload mode; an item whose path is null equals nothing,
        // not even itself.
        return o instanceof PhotoItem && path != null && path.equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal items land in the same bucket.
        return path == null ? 0 : path.hashCode();
    }
}
