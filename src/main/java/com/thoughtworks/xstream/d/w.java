package com.thoughtworks.xstream.d;

/**
 * 表示一个映射器，它能够解析类的名称，就好像未设置别名一样。
 *
 */
public class w extends com.thoughtworks.xstream.d.a_2 {

    public w(q wrapped) {
        super(wrapped);
    }

    @Override
    public String d(String name) {
        String alias = (String) b.get(name);
        if (alias == null && !b.containsKey(name)) {
            alias = super.d(name);
            if (alias == name) {
                alias = super.b(name);
            }
        }
        return alias;
    }

}
