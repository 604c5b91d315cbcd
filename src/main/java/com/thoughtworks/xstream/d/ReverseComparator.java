/*
 * Orders Strings in descending natural order by comparing the second argument against the first.
 */
package com.thoughtworks.xstream.d;

import java.util.Comparator;

/**
 * 用于以相反的顺序排序字符串的比较器。
 */
final class ReverseComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o2).compareTo((String) o1);
    }

}
