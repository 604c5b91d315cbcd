/*
 * Mutable entry for a menu or share panel, where every field has both a getter and a setter.
 */
package com.eltevio.dgc.entity;

/**
 * 菜单/分享面板中的一项：名称、图标、名称颜色
 */
public class ItemEntity {

    private String itemName;
    /**
     * Android drawable resource id. It stays 0 until setDrawableId is called.
     */
    private int drawableId;
    /**
     * Color int for the name text. It stays 0 until set, and as an ARGB value 0 is fully
     * transparent.
     */
    private int itemNameColor;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getItemNameColor() {
        return itemNameColor;
    }

    public void setItemNameColor(int itemNameColor) {
        this.itemNameColor = itemNameColor;
    }
}
