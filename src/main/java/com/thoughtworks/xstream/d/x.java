package com.thoughtworks.xstream.d;

/**
 * 对类名和属性名进行名称转换的映射器。
 */
public class x extends b_2 {

    public x(q nameMapper) {
        super(nameMapper);
    }

    @Override
    public Class a(String name) {
        return super.a(a_(name));
    }

    @Override
    public String e(Class definedIn, String fieldName) {
        return b_(super.e(definedIn, fieldName));
    }
}
