package com.thoughtworks.xstream.d;

/**
 * 对类名和属性名进行名称转换的映射器。
 */
public class x extends com.thoughtworks.xstream.mapper.AbstractXmlFriendlyMapper {

    public x(com.thoughtworks.xstream.mapper.Mapper nameMapper) {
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
