/*
 * Name and content pair for one line of card info. Both values are set in the constructor, and no
 * method here changes them afterwards.
 */
package com.eltevio.dgc.entity;

/**
 * 名片信息中的一行：名称与内容
 */
public class MyInfoItem {

    private String item_name;
    private String item_content;

    public MyInfoItem(String item_name, String item_content) {
        this.item_name = item_name;
        this.item_content = item_content;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_content() {
        return item_content;
    }
}
