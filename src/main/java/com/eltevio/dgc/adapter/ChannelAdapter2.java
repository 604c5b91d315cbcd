/*
 * Binds a list of Channel records to rows of an Android adapter view, each row showing the
 * channel's kind as text plus an icon. Row views are recycled, with a view holder kept in each
 * view's tag. Icons load through Glide from a URL built from the image id and values read from
 * PrefsHelper, or fall back to a bundled drawable.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class ChannelAdapter2 extends BaseAdapter {

    Context context;
    List<Channel> channels;

    public ChannelAdapter2(Context context, List<Channel> channels) {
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // Inflate and look up child views only when there is no recycled view, so findViewById
        // runs once per row view rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_section_main_item_layout, parent, false);
            holder = new ChannelViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.sub_section_item_riv);
            holder.label = (TextView) convertView.findViewById(R.id.sub_section_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // String concatenation turns the kind into text; a null kind shows as "null".
        holder.label.setText("" + channels.get(position).getKind());
        // A null image id or "0" counts as no image and takes the fallback branch.
        if (channels.get(position).getImg_id() != null && !channels.get(position).getImg_id().equals("0")) {
            String urlStr = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, channels.get(position).getImg_id(),
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
            Glide.with(context).load(urlStr).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        } else {
            // A recycled view may still have a Glide request pending from an earlier row; clearing
            // it and dropping the image lets the fallback background show.
            Glide.clear(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }
        // The listener is replaced on every bind so a recycled view reports its current position.
        convertView.setOnClickListener(new ChannelClickListener(this, position));

        return convertView;
    }

    class ChannelViewHolder {
        ImageView icon;
        TextView label;
    }
}
