/*
 * A user's group label, with its display name and its color, both kept as Strings.
 */
package com.eltevio.dgc.entity;

/**
 * 用户所在的认证用户组（标签）
 */
public class AuthGroupInfo {

    private String label_name;
    private String label_color;

    public String getLabel_name() {
        return label_name;
    }

    public String getLabel_color() {
        return label_color;
    }
}
