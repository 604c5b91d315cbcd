/*
 * Shows interest channels as selectable tiles and tracks which ones are chosen. Selection lives on
 * each Channel's tj_kind flag: ChannelClickListener flips the flag and calls notifyDataSetChanged,
 * and getView then paints the tile and adds it to or removes it from selectedChannels. After each
 * bind, when the context is an InterestActivity, that activity is told whether anything is
 * selected.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.InterestActivity;
import com.eltevio.xiaonei.view.flag.PostFlagPresenter;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣标签适配器
 */
public class InterestChannelAdapter extends BaseAdapter {
    private Context context;
    private List<Channel> channels;

    /**
     * Holds the selected channels keyed by list position. It is written only inside getView, so it
     * matches the flags of the rows that have been bound since the last change.
     */
    private SparseArray<Channel> selectedChannels;

    public InterestChannelAdapter(Context context) {
        this.context = context;
        channels = new ArrayList<Channel>();
        selectedChannels = new SparseArray<Channel>();
    }

    public void setChannels(List<Channel> channels) {
        // A null or empty list is ignored and the previous channels stay shown. A non-empty list
        // replaces the old contents in place, so the same list object is kept.
        if (channels != null && channels.size() > 0) {
            this.channels.clear();
            this.channels.addAll(channels);
            notifyDataSetChanged();
        }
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InterestViewHolder viewHolder;
        // A recycled view whose tag is not an InterestViewHolder is inflated anew rather than
        // cast, because the cast would throw ClassCastException.
        if (convertView == null || !(convertView.getTag() instanceof InterestViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_interest_item_layout, parent, false);
            viewHolder = new InterestViewHolder();
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.xh_interest_rl);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.xn_interest_riv);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.xn_interest_name_tv);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.xn_interest_desc_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InterestViewHolder) convertView.getTag();
        }

        final Channel channel = channels.get(position);
        String imgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, channel.getImg_id(), 100, 100, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
        Glide.with(context).load(imgUrl).into(viewHolder.iconView);
        viewHolder.nameView.setText("" + channel.getTitle());
        viewHolder.descView.setText("" + channel.getDesc());

        // Calling put or delete for the same position keeps the map in step with the flag.
        // Deleting a key that is absent does nothing, so unselected rows that were never added
        // cost nothing.
        if (channel.getTj_kind()) {
            viewHolder.rootLayout.setBackgroundDrawable(PostFlagPresenter.getTintedFlagDrawable());
            selectedChannels.put(position, channel);
        } else {
            selectedChannels.delete(position);
            viewHolder.rootLayout.setBackgroundResource(R.drawable.xn_round_gray_drawable);
        }

        viewHolder.rootLayout.setOnClickListener(new ChannelClickListener(this, channel));

        // This runs for every bound row, so the activity hears true as soon as one bound channel
        // is selected. When the only selected tile is toggled off, its position is deleted on
        // rebind and the activity hears false.
        if (context instanceof InterestActivity) {
            ((InterestActivity) context).onSelectionChanged(selectedChannels.size() > 0);
        }
        return convertView;
    }

    /**
     * Returns the live map rather than a copy, so callers see any later changes that getView
     * makes.
     */
    public SparseArray<Channel> getSelectedChannels() {
        return selectedChannels;
    }

    class InterestViewHolder {
        RelativeLayout rootLayout;
        ImageView iconView;
        TextView nameView;
        TextView descView;
    }
}
