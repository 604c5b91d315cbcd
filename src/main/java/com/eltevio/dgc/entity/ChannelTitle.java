/*
 * Plain holder for a group heading shown among list items.
 */
package com.eltevio.dgc.entity;

/**
 * 列表中的分组标题
 */
public class ChannelTitle {

    public String title;

    public ChannelTitle(String title) {
        this.title = title;
    }
}
