/*
 * Resolves class names through the wrapped mapper, then admits the class only if some registered
 * permission allows it, and otherwise throws ForbiddenClassException.
 */
package com.thoughtworks.xstream.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表示一个映射器，它可能会过滤指定安全类的反序列化。
 *
 */
public class SecurityMapper extends com.thoughtworks.xstream.mapper.MapperWrapper {

    /**
     * Checked front to back; the first permission that allows the class wins, and an empty list
     * forbids every class.
     */
    private final List permissions;

    /**
     * 构造映射器．
     *
     * @param wrapped 包装的映射器
     */
    public SecurityMapper(final com.thoughtworks.xstream.mapper.Mapper wrapped) {
        this(wrapped, (com.thoughtworks.xstream.security.TypePermission[]) null);
    }

    /**
     * 构造映射器．
     *
     * @param wrapped        包装的映射器
     * @param initialFilters 可能是null
     */
    public SecurityMapper(final com.thoughtworks.xstream.mapper.Mapper wrapped, com.thoughtworks.xstream.security.TypePermission[] initialFilters) {
        super(wrapped);
        // A null array starts the mapper with no permissions; a given array is copied into a
        // mutable list so permissions can be added later.
        permissions = initialFilters == null ? new ArrayList() : new ArrayList(Arrays.asList(initialFilters));
    }

    public void addPermission(com.thoughtworks.xstream.security.TypePermission filter) {
        // NONE and ANY each decide every type on their own, so all earlier permissions are dropped
        // before one of them is added.
        if (filter.equals(com.thoughtworks.xstream.security.NoTypePermission.NONE) || filter.equals(com.thoughtworks.xstream.security.AnyTypePermission.ANY)) {
            permissions.clear();
        }
        // Inserted at the front, so the most recently added permission is consulted first.
        permissions.add(0, filter);
    }

    @Override
    public Class realClass(String name) {
        Class result = super.realClass(name);
        for (int i = 0; i < permissions.size(); i++) {
            if (((com.thoughtworks.xstream.security.TypePermission) permissions.get(i)).allows(result)) {
                return result;
            }
        }
        throw new com.thoughtworks.xstream.security.ForbiddenClassException(result);
    }
}
