/*
 * Immutable menu entry holding a title, a description and an int type; nothing here checks the
 * type's range.
 */
package com.eltevio.communitymanage;

/**
 * 社群管理菜单项：标题、说明和菜单类型（决定点击后打开的页面）
 */
public class ManageTypeOneItem {

    public final String title;

    public final String desc;

    public final int type;

    public ManageTypeOneItem(String title, String desc, int type) {
        this.title = title;
        this.desc = desc;
        this.type = type;
    }
}
