/*
 * An id and name pair with no setters or constructor, so only reflection, such as a JSON parser,
 * can fill it.
 */
package com.eltevio.dgc.entity.event;

/**
 * 频道分类信息
 */
public class ChannelClassInfo {

    private String class_id;

    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }
}
