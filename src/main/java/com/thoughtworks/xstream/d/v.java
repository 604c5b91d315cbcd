package com.thoughtworks.xstream.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表示一个映射器，它可能会过滤指定安全类的反序列化。
 *
 */
public class v extends r {

    private final List a;

    /**
     * 构造映射器．
     *
     * @param wrapped 包装的映射器
     */
    public v(final q wrapped) {
        this(wrapped, (com.thoughtworks.xstream.e.d[]) null);
    }

    /**
     * 构造映射器．
     *
     * @param wrapped        包装的映射器
     * @param initialFilters 可能是null
     */
    public v(final q wrapped, com.thoughtworks.xstream.e.d[] initialFilters) {
        super(wrapped);
        a = initialFilters == null ? new ArrayList() : new ArrayList(Arrays.asList(initialFilters));
    }

    public void a(com.thoughtworks.xstream.e.d filter) {
        if (filter.equals(com.thoughtworks.xstream.e.c_2.a) || filter.equals(com.thoughtworks.xstream.e.a_2.a)) {
            a.clear();
        }
        a.add(0, filter);
    }

    @Override
    public Class a(String name) {
        Class result = super.a(name);
        for (int i = 0; i < a.size(); i++) {
            if (((com.thoughtworks.xstream.e.d) a.get(i)).a(result)) {
                return result;
            }
        }
        throw new com.thoughtworks.xstream.e.b_2(result);
    }
}
