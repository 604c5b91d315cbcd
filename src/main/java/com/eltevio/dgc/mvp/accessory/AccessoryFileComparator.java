/*
 * Orders accessory files by save time, newest first.
 */
package com.eltevio.dgc.mvp.accessory;

import com.eltevio.db.bean.AccessoryFile;

import java.util.Comparator;

/**
 * 本地文件按保存时间倒序排列（最新的在前）
 */
class AccessoryFileComparator implements Comparator<AccessoryFile> {
    final DirectoryFileLoader owner;

    AccessoryFileComparator(DirectoryFileLoader owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AccessoryFile a, AccessoryFile b) {
        // The arguments are swapped to invert the natural order: save times 5 and 9 put the file
        // with 9 first.
        return Long.compare(b.getSave_time(), a.getSave_time());
    }
}
