/*
 * Draws the rows of a popup menu from ItemEntity values, each with an optional icon and a name. A
 * null list gives zero rows. A drawable id of 0 hides the icon, and a name color of 0 leaves the
 * text color as it is.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.entity.ItemEntity;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 弹出菜单的列表：每项一个图标（可无）和名称（可指定颜色）
 */
public class PopListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ItemEntity> items;

    public PopListAdapter(Context context, List<ItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
        }
        ItemEntity item = items.get(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_pop_item_icon);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_pop_item_name);
        // The icon is shown again whenever an id is set, because a recycled row may have had it
        // hidden.
        if (item.getDrawableId() != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(item.getDrawableId());
        } else {
            iconView.setVisibility(View.GONE);
        }
        nameView.setText(item.getItemName());
        // A color value of 0 counts as unset, so the color is applied only when it is nonzero.
        if (item.getItemNameColor() != 0) {
            nameView.setTextColor(item.getItemNameColor());
        }
        return convertView;
    }
}
