/*
 * Mutable pair of a path and an isAddPicIcon flag; the empty constructor leaves path null and the
 * flag false.
 */
package com.eltevio.dgc.entity;

public class DynamicPicListEntity {

    public DynamicPicListEntity(String path) {
        this.path = path;
    }

    public DynamicPicListEntity() {

    }

    public String path;

    public boolean isAddPicIcon;
}
