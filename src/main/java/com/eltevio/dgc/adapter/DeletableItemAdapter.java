/*
 * Base adapter that holds a context and a list of items for subclasses that draw the rows. Count
 * and item come straight from items, and each id is the row's position.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可删除列表项的适配器: 删除请求成功后(DeleteResultSubscriber) 从 items 中移除该项
 */
public abstract class DeletableItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Final and owned by the adapter; subclasses change its contents in place and never replace
     * the list.
     */
    protected final List<T> items = new ArrayList<>();

    public DeletableItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
