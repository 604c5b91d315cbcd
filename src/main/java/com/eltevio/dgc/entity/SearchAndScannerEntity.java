/*
 * Fixed entry for the search or scan shortcut, set only through the constructor.
 */
package com.eltevio.dgc.entity;

/**
 * 发现页的搜索/扫一扫入口
 * type: 1 搜索, 2 扫一扫
 */
public class SearchAndScannerEntity {

    private String title;
    /**
     * resid is an int resource id and the second constructor argument. type is the third argument,
     * and its value picks between the two entries.
     */
    private int resid;
    private int type;

    public SearchAndScannerEntity(String title, int resid, int type) {
        this.title = title;
        this.resid = resid;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getResid() {
        return resid;
    }

    public int getType() {
        return type;
    }
}
