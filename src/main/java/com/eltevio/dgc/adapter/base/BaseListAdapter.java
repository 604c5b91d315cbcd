/*
 * Base for list adapters that take items and their flags as two parallel lists. refresh replaces
 * the data through setData, and loadMore appends through addData.
 */
package com.eltevio.dgc.adapter.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据项 T 与其附带的标记 F（如帖子与点赞/收藏标记）成对设置
 */
public abstract class BaseListAdapter<T, F> extends BaseAdapter {

    /**
     * 替换全部数据（刷新）
     */
    public abstract void setData(List<T> items, List<F> flags);

    /**
     * 追加数据（加载更多）
     */
    public abstract void addData(List<T> items, List<F> flags);

    public void refresh(List<T> items, List<F> flags) {
        setData(items, flags);
    }

    public void loadMore(List<T> items, List<F> flags) {
        addData(items, flags);
    }
}
