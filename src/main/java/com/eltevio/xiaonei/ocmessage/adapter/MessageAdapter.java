/*
 * Backs a list of OcMessage rows: getCount and getItem read the list passed to the constructor,
 * and getView inflates or recycles a row and fills in its message text and relative time. Recycled
 * rows keep their ViewHolder as the view tag, and each bind attaches a new
 * MessageItemClickListener that points back to this adapter.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;

import selnotia.fileio.DateFormatter;

import selnotia.gamecommunity.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{

    private ArrayList<OcMessage> messages;
    private Context context;

    public MessageAdapter(Context context, ArrayList<OcMessage> list) {
        this.context = context;
        this.messages = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getItem and getView for no position.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int positions) {
        return messages.get(positions);
    }

    @Override
    public long getItemId(int positions) {
        return positions;
    }

    @Override
    public View getView(int positions, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no row can be reused; otherwise the holder stored as the tag saves
        // repeated findViewById calls.
        if (view == null) {
            view = View.inflate(context, R.layout.normal_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ShapeImageView) view.findViewById(R.id.siv_normal_list_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_normal_list_name);
            holder.msg = (TextView) view.findViewById(R.id.tv_normal_list_msg);
            holder.time = (TextView) view.findViewById(R.id.tv_normal_list_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OcMessage api = messages.get(positions);
        holder.msg.setText(api.getMsg());
        // getCreateTime is taken as seconds and the long literal makes the product long; for
        // example, 90 becomes 90000 ms before formatting.
        holder.time.setText(DateFormatter.formatRelativeTime(api.getCreateTime() * 1000L));

        // 点击事件
        view.setOnClickListener(new MessageItemClickListener(this));
        return view;
    }

    static class ViewHolder {
        ShapeImageView icon;
        TextView name;
        TextView msg;
        TextView time;
    }
}
