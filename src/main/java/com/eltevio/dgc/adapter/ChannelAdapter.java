/*
 * Binds channel rows in a list view. Each row shows a channel's avatar, title, member and post
 * counts, plus either its description or its distance, and wires a follow button and a row click.
 * The adapter owns its own channel list, filled by replaceChannels or appendChannels. displayList
 * is only held here and handed to a fresh ChannelFollowPresenter on every bind to work out follow
 * state. Row content and listeners are set again in getView on each bind, so a recycled row does
 * not keep a previous channel's text, layout choice or click target.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.mvp.presenter.ChannelFollowPresenter;
import com.eltevio.dgc.mvp.presenter.FollowButtonPresenter;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.format.DistanceFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    /**
     * Owned list of rows. replaceChannels and appendChannels copy the given elements in, so later
     * changes to a caller's list reach the adapter only when one of them is called again.
     */
    private List<Channel> channels;
    Context context;
    /**
     * Held by reference and only passed to the follow presenter; getCount does not count it.
     */
    List<Channel> displayList;
    /**
     * Chooses the per-row content in getView: 1 or 3 show the description, and any other value
     * shows distance.
     */
    private int mode;

    class ViewHolder {
        LinearLayout descLayout;
        ImageView disIcon;
        LinearLayout disLayout;
        ImageView followIcon;
        LinearLayout followLayout;
        TextView followText;
        TextView nameText;
        TextView postNumText;
        TextView userNumText;
        TextView desText;
        ImageView headImage;
        TextView distanceText;
        TextView addrText;

        ViewHolder() {
        }
    }

    public ChannelAdapter(Context context, int mode, List<Channel> displayList) {
        this.context = context;
        this.mode = mode;
        this.channels = new ArrayList<>();
        this.displayList = displayList;
    }

    /**
     * Swaps the reference without notifying, so visible rows keep their old follow state until the
     * next redraw; refreshDisplayList sets it and redraws.
     */
    public void setDisplayList(List<Channel> displayList) {
        this.displayList = displayList;
    }

    /**
     * Clears first, so a null argument leaves the adapter empty and the view is still redrawn.
     */
    public void replaceChannels(List<Channel> channels) {
        this.channels.clear();
        if (channels != null) {
            this.channels.addAll(channels);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without redrawing.
     */
    public void appendChannels(List<Channel> channels) {
        if (channels != null && channels.size() > 0) {
            this.channels.addAll(channels);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the id of a given channel changes when rows are replaced or shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row pays for inflation and view lookup; the holder stored as the tag serves
        // recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.channel_item, null);
            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.channel_head_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.channel_name);
            holder.userNumText = (TextView) convertView.findViewById(R.id.channel_num1);
            holder.postNumText = (TextView) convertView.findViewById(R.id.channel_num2);
            holder.desText = (TextView) convertView.findViewById(R.id.channel_des);
            holder.distanceText = (TextView) convertView.findViewById(R.id.channel_distance);
            holder.addrText = (TextView) convertView.findViewById(R.id.channel_addr);
            holder.addrText.setVisibility(View.GONE);
            holder.descLayout = (LinearLayout) convertView.findViewById(R.id.channel_desc_ll);
            holder.disLayout = (LinearLayout) convertView.findViewById(R.id.channel_dis_ll);
            holder.disIcon = (ImageView) convertView.findViewById(R.id.channel_dis_ico_iv);
            // Set once at inflation because every row uses the same location icon.
            holder.disIcon.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_location_ico"));
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.channel_gz_ly);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.gz_btn);
            holder.followText = (TextView) convertView.findViewById(R.id.gz_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Channel channel = this.channels.get(position);
        // A new presenter per bind ties follow state to this row's views and this channel. The
        // same instance goes to the follow click listener below, so a click updates the button
        // that is on screen.
        ChannelFollowPresenter followPresenter = new ChannelFollowPresenter(this.context, new FollowButtonPresenter(holder.followIcon, holder.followText, holder.followLayout));
        followPresenter.updateFollowState(channel, this.displayList);
        // An empty image id and the id "0" both fall back to the bundled logo; for example, img_id
        // "0" never reaches Glide.
        if (TextUtils.isEmpty(channel.getImg_id()) || channel.getImg_id().equals("0")) {
            holder.headImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.section_channel_logo));
        } else {
            // The cropped-image URL is built from the image id plus the session and location
            // values read from PrefsHelper; DiskCacheStrategy.ALL caches both the source and the
            // resized result on disk.
            Glide.with(this.context).load(ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, channel.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "your_app_id")).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.headImage);
        }
        // Concatenating with an empty string passes setText a String whatever the getter returns,
        // so a numeric count is never taken as a string resource id.
        holder.nameText.setText(channel.getTitle() + "");
        holder.userNumText.setText(channel.getUser_num() + "");
        holder.postNumText.setText(channel.getPost_num() + "");
        // Both layouts get a visibility on every bind, so a recycled row shows only the block that
        // matches this adapter's mode.
        if (this.mode == 1 || this.mode == 3) {
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.disLayout.setVisibility(View.GONE);
            holder.desText.setText(channel.getDesc() + "");
        } else {
            holder.descLayout.setVisibility(View.GONE);
            holder.disLayout.setVisibility(View.VISIBLE);
            // The distance is converted with intValue before DistanceFormatter turns it into text.
            holder.distanceText.setText(DistanceFormatter.format(channel.getDistance().intValue()) + "");
            holder.addrText.setText(channel.getAddr() + "");
        }
        // Listeners are replaced on every bind so a recycled row acts on the channel it now shows.
        holder.followLayout.setOnClickListener(new ChannelFollowClickListener(this, followPresenter, channel));
        convertView.setOnClickListener(new ChannelItemClickListener(this, channel));
        return convertView;
    }

    public void refreshDisplayList(List<Channel> list) {
        this.displayList = list;
        notifyDataSetChanged();
    }
}
