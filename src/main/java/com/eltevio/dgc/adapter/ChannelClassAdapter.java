package com.eltevio.dgc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.util.DrawableUtil2;

import selnotia.gamecommunity.R;

import java.util.List;

public class ChannelClassAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelClassInfo> channels;
    private int selectedPosition=-1;

    public ChannelClassAdapter(Context context, List<ChannelClassInfo> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChannelClassHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_class_channel_item, null);
            holder=new ChannelClassHolder();
            holder.layout= (LinearLayout) convertView.findViewById(R.id.class_channel_ly);
            holder.nameTv= (TextView) convertView.findViewById(R.id.class_channel_tv);
            holder.iconIv= (ImageView) convertView.findViewById(R.id.class_channel_iv);
            convertView.setTag(holder);
        }else {
            holder= (ChannelClassHolder) convertView.getTag();
        }
        final ChannelClassInfo channelClassInfo = channels.get(position);
        holder.nameTv.setText(channelClassInfo.getClass_name());
        if(position==selectedPosition){
            holder.layout.setBackgroundColor(Color.WHITE);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.oc_theme_color));
            holder.nameTv.setTextColor(DrawableUtil2.getColor("oc_theme_color"));
            holder.iconIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oc_common_btn_selector));
            holder.iconIv.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_common_btn_selector"));
        }else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.back_ground_channel));
            holder.iconIv.setBackgroundColor(context.getResources().getColor(R.color.back_ground_channel));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.oc_channel_class_item));
        }
        return convertView;
    }

    class ChannelClassHolder {
        LinearLayout layout;
        TextView nameTv;
        ImageView iconIv;
    }
}
