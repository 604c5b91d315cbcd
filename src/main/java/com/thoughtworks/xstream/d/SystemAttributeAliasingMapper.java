/*
 * Looks up aliases for system attributes. An explicit entry in nameToAlias is used when present,
 * even one mapped to null; otherwise the wrapped mapper's system alias is used.
 */
package com.thoughtworks.xstream.d;

/**
 * 表示一个映射器，它能够解析类的名称，就好像未设置别名一样。
 *
 */
public class SystemAttributeAliasingMapper extends com.thoughtworks.xstream.mapper.AbstractAttributeAliasingMapper {

    public SystemAttributeAliasingMapper(com.thoughtworks.xstream.mapper.Mapper wrapped) {
        super(wrapped);
    }

    @Override
    public String aliasForSystemAttribute(String name) {
        String alias = (String) nameToAlias.get(name);
        if (alias == null && !nameToAlias.containsKey(name)) {
            alias = super.aliasForSystemAttribute(name);
            // Identity check: getting the same String object back means there is no system alias,
            // so the plain attribute alias is tried next.
            if (alias == name) {
                alias = super.aliasForAttribute(name);
            }
        }
        return alias;
    }

}
