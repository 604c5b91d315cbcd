/*
 * Backs a ListView of SoulInfo records with the same row layout as the app search list. getView
 * fills name, description, channel and member counts and the logo, and attaches a
 * SoulAppClickListener carrying the adapter and item. setSoulList replaces the data and triggers a
 * redraw.
 */
package com.eltevio.xiaonei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.db.bean.SoulInfo;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * soul 适配器
 */
public class SoulAdapter extends BaseAdapter {

    /**
     * Stays null until setSoulList runs, and getCount then reports 0.
     */
    private List<SoulInfo> soulList;

    @Override
    public int getCount() {
        return soulList == null ? 0 : soulList.size();
    }

    @Override
    public Object getItem(int position) {
        // The list only asks for positions below getCount, so soulList is non-null here.
        return soulList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up views only for a new row. The shared layout also has a join view,
        // which this adapter never looks up.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soul_search_item_type_one, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_back);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_app_desc);
            viewHolder.memNumView = (TextView) convertView.findViewById(R.id.tv_app_mem_num);
            viewHolder.channelNumView = (TextView) convertView.findViewById(R.id.tv_app_channel_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SoulInfo info = soulList.get(position);
        viewHolder.nameView.setText(info.getApp_name());
        viewHolder.descView.setText(info.getApp_desc());
        // Prefixes the counts with the labels for channel and member, so a kind_num of 5 shows
        // "频道5".
        viewHolder.channelNumView.setText("频道" + info.getKind_num());
        viewHolder.memNumView.setText("成员" + info.getUser_num());
        // Builds the URL with the application context, while the image is loaded with the parent
        // view's context.
        String url = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, info.getLogo(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(parent.getContext(), url, viewHolder.iconView);
        // Sets a new listener on every bind, because a recycled row may now hold a different item.
        convertView.setOnClickListener(new SoulAppClickListener(this, info));
        return convertView;
    }

    public void setSoulList(List<SoulInfo> list) {
        // Keeps the caller's list reference without copying it, then redraws.
        soulList = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the views looked up once per inflated row, one fewer than the search adapter's holder.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descView;
        TextView memNumView;
        TextView channelNumView;
    }
}
