/*
 * Undoes XML escaping of names on the way in: class names are unescaped before the wrapped lookup,
 * and field names after the wrapped mapper resolves them.
 */
package com.thoughtworks.xstream.d;

/**
 * 对类名和属性名进行名称转换的映射器。
 */
public class XmlFriendlyMapper extends com.thoughtworks.xstream.mapper.AbstractXmlFriendlyMapper {

    public XmlFriendlyMapper(com.thoughtworks.xstream.mapper.Mapper nameMapper) {
        super(nameMapper);
    }

    @Override
    public Class realClass(String name) {
        return super.realClass(unescapeClassName(name));
    }

    @Override
    public String realMember(Class definedIn, String fieldName) {
        return unescapeFieldName(super.realMember(definedIn, fieldName));
    }
}
