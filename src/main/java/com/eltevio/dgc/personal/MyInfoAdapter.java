/*
 * Adapts a list of MyInfoItem entries to rows that each show an item name and its content. The
 * list passed in is kept by reference, so the count and the rows follow its current contents.
 */
package com.eltevio.dgc.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.MyInfoItem;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 我的信息适配器
 */
public class MyInfoAdapter extends BaseAdapter {
    private List<MyInfoItem> items;
    private Context context;

    public MyInfoAdapter(Context context, List<MyInfoItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its two TextViews are cached in a ViewHolder tag.
        // Recycled rows reuse that tag and skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_info, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every call, so a recycled row never keeps the previous item's values.
        MyInfoItem item = items.get(position);
        viewHolder.nameView.setText(item.getItem_name());
        viewHolder.contentView.setText(item.getItem_content());
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView contentView;
    }
}
