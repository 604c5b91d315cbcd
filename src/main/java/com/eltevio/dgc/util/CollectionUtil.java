/*
 * One null-safe emptiness check: null and a collection with no elements both count as empty.
 */
package com.eltevio.dgc.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
