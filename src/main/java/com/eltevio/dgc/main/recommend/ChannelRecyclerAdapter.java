/*
 * Backs a RecyclerView of compact channel tiles, each with an icon, two text lines and an unread
 * badge. setChannels, or its alias setItems, stores the list, switches to mode 1 and refreshes.
 * getItemCount and bindItem then read the channel list, while mode 2 reads the VIP kind list
 * instead. onCreateViewHolder always builds a ChannelViewHolder, and that is what lets
 * onBindViewHolder cast every holder. Icon taps go to ChannelItemClickListener for channels and to
 * VipKindClickListener for VIP kinds.
 */
package com.eltevio.dgc.main.recommend;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.VipKindListApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter {

    private List<Channel> channels;
    private List<VipKindListApi.VipKind> vipKinds;

    /**
     * Starts at 0, which makes getItemCount 0 so nothing is bound. 1 means channels and 2 means
     * vipKinds.
     */
    private int mode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChannelViewHolder instances.
        bindItem((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    public ChannelViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_channel_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        int size = 0;
        switch (mode) {
            case 1:
                if (this.channels != null)
                    size = this.channels.size();
                break;
            case 2:
                if (vipKinds != null)
                    size = vipKinds.size();
                break;

            default:
                break;
        }
        return size;
    }

    public void bindItem(ChannelViewHolder channelViewHolder, int position) {
        switch (mode) {
            case 1:
                Channel channel = channels.get(position);

                // titleView shows the channel description and typeView shows its title.
                channelViewHolder.titleView.setText(channel.getDesc());
                channelViewHolder.typeView.setText(channel.getTitle());

                // kind 2048 is a joinable group channel
                if (KindUtil.kindOf(channel.getK_status().intValue()) == 2048) {
                    // The badge key is kind_id, or the channel id when kind_id is empty, which is
                    // the same key AllChannelListAdapter uses.
                    String kinfId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
                    int msgCnt = PrefsHelper.getInstance().getGroupMsgCnt(kinfId);
                    // Zero hides the badge and 100 or more shows 99+. For example, 7 shows 7 and
                    // 120 shows 99+.
                    channelViewHolder.hintView.setVisibility(msgCnt > 0 ? View.VISIBLE : View.GONE);
                    channelViewHolder.hintView.setText(msgCnt >= 100 ? "99+" : String.valueOf(msgCnt));
                } else {
                    // Reset for non-group channels, since the holder may still show a badge from
                    // an earlier item.
                    channelViewHolder.hintView.setVisibility(View.GONE);
                }

                // Requests a 300 by 300 cut of the channel image, using app and device values from
                // PrefsHelper.
                String channelAttr = ImageUrlBuilder.build(channelViewHolder.titleView.getContext(), R.string.comm_cut_img_url, channel.getImg_id(), 300, 300, false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                // VIP channels load with the VIP icon as a placeholder; other channels load
                // without one.
                if (channel.getK_vip() != null && channel.getK_vip() == 1) {
                    ImageLoader.loadWithPlaceholder(channelViewHolder.titleView.getContext(), channelAttr, R.drawable.iconvip, channelViewHolder.iconView);
                } else {
                    ImageLoader.load(channelViewHolder.titleView.getContext(), channelAttr, channelViewHolder.iconView);
                }

                // Only the icon is clickable. Its listener is replaced on each bind so it targets
                // the current channel and holder.
                channelViewHolder.iconView.setOnClickListener(new ChannelItemClickListener(this, channelViewHolder, channel));
                break;
            case 2:
                VipKindListApi.VipKind vipKind = vipKinds.get(position);

                // Uses the same placement as channels: the description goes in titleView and the
                // kind name in typeView.
                channelViewHolder.titleView.setText(vipKind.desc);
                channelViewHolder.typeView.setText(vipKind.bbs_kind);

                String kindAttr = ImageUrlBuilder.build(channelViewHolder.titleView.getContext(), R.string.comm_cut_img_url, vipKind.img_id, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                // VIP kind images always use the VIP placeholder and omit the size arguments.
                ImageLoader.loadWithPlaceholder(channelViewHolder.titleView.getContext(), kindAttr, R.drawable.iconvip, channelViewHolder.iconView);

                channelViewHolder.iconView.setOnClickListener(new VipKindClickListener(this, vipKind));
                break;
            default:
                break;
        }

    }

    /**
     * Keeps the given list by reference and refreshes every item. Later changes to that list need
     * another notify call before they appear.
     */
    public void setChannels(List<Channel> channels) {
        mode = 1;
        this.channels = channels;
        notifyDataSetChanged();
    }


    public void setItems(List<Channel> channels) {
        setChannels(channels);
    }

    /**
     * Holds the four child views, looked up once when each holder is created.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView typeView;
        ImageView iconView;
        TextView hintView;

        ChannelViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            iconView = (ImageView) itemView.findViewById(R.id.siv_icon);
            hintView = (TextView) itemView.findViewById(R.id.message_hint_tv);
        }

    }

}
