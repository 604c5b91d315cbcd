/*
 * Plain ArrayList holding items of any type in display order; the second constructor copies any
 * collection.
 */
package com.eltevio.dgc.main.channel.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * MultiTypeAdapter 的数据源: 各种类型的条目按顺序放在一个列表里.
 */
public class ChannelDataSource extends ArrayList<Object> {

    public ChannelDataSource() {
        super();
    }

    public ChannelDataSource(Collection<?> items) {
        super(items);
    }
}
