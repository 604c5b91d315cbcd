/*
 * Feeds a ListView of channel rows. Each row shows an icon, title, description, topic and follower
 * counts, the last update date, an unread badge and a follow or join button. setChannels and
 * appendChannels supply the data and switch the adapter to mode 1. getCount, getItem and getView
 * all branch on that mode to read either the channel list or the VIP kind list. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bind resets the values and listeners that
 * depend on the current item. Follow state is read from PinDaoManager's concern list at bind time.
 */
package com.eltevio.dgc.main.recommend;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.VipKindListApi;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllChannelListAdapter extends BaseAdapter {
    /**
     * Stored by reference rather than copied, so appendChannels grows the caller's own list, which
     * must therefore be mutable.
     */
    private List<Channel> channels;
    private List<VipKindListApi.VipKind> vipKinds;


    /**
     * Formats update dates as year-month-day in the device's default time zone, and is shared by
     * every row this adapter binds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private boolean enabled = true;
    /**
     * Selects the backing list: 1 reads channels and 2 reads vipKinds. Any other value, including
     * the initial 0, makes getCount return 0 and getItem return null.
     */
    private int mode;

    public void setChannels(List<Channel> channels) {
        mode = 1;
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setChannels has supplied a list, though it still sets mode to 1.
     * Otherwise it adds the new channels at the end and refreshes the view.
     */
    public void appendChannels(List<Channel> channels) {
        mode = 1;
        if (this.channels != null) {
            this.channels.addAll(channels);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        switch (mode) {
            case 1:
                if (this.channels != null)
                    size = this.channels.size();
                break;
            case 2:
                if (this.vipKinds != null)
                    size = vipKinds.size();
                break;
            default:
                break;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        switch (mode) {
            case 1:
                object = channels.get(position);
                break;
            case 2:
                object = vipKinds.get(position);
                break;
            default:
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they follow the row index rather than the channel shown
        // there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_channel_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_channel);
            viewHolder.attentionView = (TextView) convertView.findViewById(R.id.tv_channel_attention);
            viewHolder.hintView = (TextView) convertView.findViewById(R.id.message_hint_tv);
            ((GradientDrawable) (viewHolder.attentionView.getBackground())).setColor(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()));
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_channel_title);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_channel_desc);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_update_time);
            viewHolder.topicNumView = (TextView) convertView.findViewById(R.id.tv_topic_num);
            viewHolder.watchingView = (TextView) convertView.findViewById(R.id.tv_channel_watching);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (mode) {
            case 1:
                // Read on every bind so the button reflects follows made since the list was last
                // refreshed.
                List<Channel> concernList = PinDaoManager.INSTANCE.getConcernChannelList();

                Channel channel = channels.get(position);

                // kind is reused below to choose the button labels and is handed to the star
                // listener. k_status must not be null, because it is unboxed.
                int kind = KindUtil.kindOf(channel.getK_status());
                // kind 2048 is a joinable group channel
                if (KindUtil.kindOf(channel.getK_status().intValue()) == 2048) {
                    // The badge count is keyed by kind_id, falling back to the channel id when
                    // kind_id is null or empty.
                    String kinfId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
                    int msgCnt = PrefsHelper.getInstance().getGroupMsgCnt(kinfId);
                    // A count of 0 hides the badge, and 100 or more shows 99+. For example, 42
                    // displays 42 while 150 displays 99+.
                    viewHolder.hintView.setVisibility(msgCnt > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.hintView.setText(msgCnt >= 100 ? "99+" : String.valueOf(msgCnt));
                } else {
                    // Hidden explicitly because a recycled row may still carry the badge of an
                    // earlier group channel.
                    viewHolder.hintView.setVisibility(View.GONE);
                }


                // Requests a 300 by 300 cut of the channel image, passing app and device values
                // from PrefsHelper into the URL builder.
                String channelAttr = ImageUrlBuilder.build(viewHolder.descView.getContext(), R.string.comm_cut_img_url, channel.getImg_id(), 300, 300, false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                // VIP channels show the VIP icon as a placeholder while the image loads; other
                // channels load with no placeholder.
                if (channel.getK_vip() != null && channel.getK_vip() == 1) {
                    ImageLoader.loadWithPlaceholder(viewHolder.descView.getContext(), channelAttr, R.drawable.iconvip, viewHolder.iconView);
                } else {
                    ImageLoader.load(viewHolder.descView.getContext(), channelAttr, viewHolder.iconView);
                }

                // Uses the list's contains, so the result depends on how Channel defines equality.
                if (concernList.contains(channel)) {
                    // Followed rows get a gray button with dark text. The label uses the joined
                    // wording for kind 2048 and the followed wording otherwise.
                    viewHolder.attentionView.setBackgroundResource(R.drawable.gray_4_radius_shape);
                    viewHolder.attentionView.setTextColor(Color.parseColor("#666666"));
                    viewHolder.attentionView.setText(kind == 2048 ? "已加入" : "已关注");
                } else {
                    // Rows not yet followed get an orange button with white text, using the join
                    // label for kind 2048 and the follow label otherwise.
                    viewHolder.attentionView.setText(kind == 2048 ? "加入" : "关注");
                    viewHolder.attentionView.setBackgroundResource(R.drawable.orange_4_radius_shape);
                    viewHolder.attentionView.setTextColor(Color.parseColor("#ffffff"));
                }

                viewHolder.titleView.setText(channel.getTitle());
                viewHolder.descView.setText(channel.getDesc());
                viewHolder.topicNumView.setText(channel.getPost_num() + "话题");
                viewHolder.watchingView.setText(channel.getUser_num() + "关注");

                Logger.log("AllChannelListAdapter -> getView: " + "------------- " + channel);
                // Visibility is set in both directions because a recycled view keeps whatever
                // state the previous row left on it.
                if (channel.getLast_time() != null) {
                    if (viewHolder.timeView.getVisibility() != View.VISIBLE) {
                        viewHolder.timeView.setVisibility(View.VISIBLE);
                    }

                    // last_time is in seconds, and multiplying by 1000L yields milliseconds in
                    // long arithmetic; for example, 86400 becomes 86,400,000.
                    viewHolder.timeView.setText("最近更新时间：" + dateFormat.format(new Date(channel.getLast_time() * 1000L)));
                } else {
                    if (viewHolder.timeView.getVisibility() == View.VISIBLE) {
                        viewHolder.timeView.setVisibility(View.GONE);
                    }
                }

                // Listeners are rebuilt on each bind so a recycled row acts on the channel it now
                // shows.
                convertView.setOnClickListener(new ChannelViewClickListener(this, channel));

                // Receives the same concern list and kind that were used to style the button.
                viewHolder.attentionView.setOnClickListener(new ChannelStarClickListener(this, channel, concernList, kind));
                break;
            case 2:
                VipKindListApi.VipKind vipKind = vipKinds.get(position);

                String kindAttr = ImageUrlBuilder.build(viewHolder.descView.getContext(), R.string.comm_cut_img_url, vipKind.img_id, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                // VIP kind images always use the VIP placeholder, and unlike channel rows the
                // build call passes no size arguments.
                ImageLoader.loadWithPlaceholder(viewHolder.descView.getContext(), kindAttr, R.drawable.iconvip, viewHolder.iconView);

                viewHolder.titleView.setText(vipKind.bbs_kind);
                viewHolder.descView.setText(vipKind.desc);
                // The raw create_time_i value is shown as-is, not formatted through dateFormat.
                viewHolder.timeView.setText(vipKind.create_time_i + "");
                viewHolder.topicNumView.setText(vipKind.post_pay_num + "话题");

                convertView.setOnClickListener(new KindClickListener(this, vipKind));

                viewHolder.attentionView.setOnClickListener(new KindAttentionClickListener(this));
                break;
            default:
                break;
        }

        return convertView;
    }


    /**
     * Caches a row's child views so getView skips the findViewById lookups on each rebind.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView attentionView;
        TextView titleView;
        TextView descView;
        TextView timeView;
        TextView topicNumView;
        TextView watchingView;
        TextView hintView;
    }


}
