/*
 * One item on the discover page. All six fields are read-only Strings, and toString prints them
 * all.
 */
package com.eltevio.dgc.entity;

/**
 * 发现页的功能项
 * type: "ys" 为应用内模块(按 id 打开), 含 "cs" 的为外链(url)
 */
public class DiscoverEntity {

    private String id;
    private String name;
    private String title;
    private String img_id;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as the text null, for
        // example url='null'.
        return "DiscoverEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", img_id='" + img_id + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
