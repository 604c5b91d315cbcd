/*
 * Binds Channel rows, each with name, description, icon, follow button and unread badge, and
 * reuses row views through a ViewHolder kept as the view tag. A row click goes through
 * ChannelItemClickListener to the listener given to setListener. A follow-button click goes to
 * ConcernClickListener together with the followed list read during that bind. The constructor
 * keeps the caller's list reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.eltevio.dgc.main.channel;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.DrawableUtil;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;

class OfficialChannelAdapter extends BaseAdapter {
    private final List<Channel> channels;
    private final Context context;
    /**
     * Read at click time by ChannelItemClickListener; until setListener is called it is null and
     * row clicks do nothing.
     */
    OfficialChannelAdapter.OnChannelActionListener listener;
    /**
     * 0 shows the follow button and any other value hides it.
     */
    int mode = 0;

    OfficialChannelAdapter(List<Channel> channels, Context context) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * 设置界面加载模式，非 0 时隐藏关注按钮
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the channel, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row. A recycled row reuses the
        // holder from its tag, so every view below must be set on each bind, or values from a
        // channel shown earlier would remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offcial_channel, parent, false);
            holder.icon = (ShapeImageView) convertView.findViewById(R.id.iv_channel_inner_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_channel_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.concernView = (TextView) convertView.findViewById(R.id.tv_concern);
            holder.hintView = (TextView) convertView.findViewById(R.id.message_hint_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Channel channel = getChannel(position);
        holder.nameView.setText(channel.getTitle());
        holder.infoView.setText(channel.getDesc());

        // Follow state is checked with List.contains, which relies on Channel.equals. When
        // kindType is 2048, the button uses the join wording instead of the follow wording.
        List<Channel> followed = PinDaoManager.INSTANCE.getConcernChannelList();
        int kindType = KindUtil.kindOf(channel.getK_status());

        if (mode != 0) {
            holder.concernView.setVisibility(View.GONE);
        } else {
            holder.concernView.setVisibility(View.VISIBLE);
            if (followed.contains(channel)) {
                holder.concernView.setBackgroundResource(R.color.xn_posts_flag_better_gray_color);
                holder.concernView.setTextColor(context.getResources().getColor(R.color.white));
                holder.concernView.setText(kindType == 2048 ? "已加入" : "已关注");
            } else {
                holder.concernView.setText(kindType == 2048 ? "加入" : "关注");
                holder.concernView.setBackgroundDrawable(
                        DrawableUtil
                                .tint(ContextCompat.getDrawable(context, R.drawable.xn_posts_flag_better_drawable),
                                        MainApplication.themeColor));
                holder.concernView.setTextColor(MainApplication.themeColor);
            }
        }

        // The listener gets the followed list from this same bind, so it acts on the state the
        // button displays.
        holder.concernView.setOnClickListener(new ConcernClickListener(this, kindType, channel, followed));

        String imgUrl = ImageUrlBuilder
                .build(context, R.string.comm_cut_img_url, channel.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "sample_app");
        //头像显示
        if (channel.getK_vip() != null && channel.getK_vip() == 1) {
            // Reached only when k_vip is non-null and exactly 1; the null check comes first so
            // that a null Integer is never unboxed. Other rows load without the VIP placeholder.
            ImageLoader.loadWithPlaceholder(context, imgUrl, R.drawable.iconvip, holder.icon);
        } else {
            ImageLoader.load(context, imgUrl, holder.icon);
        }

        convertView.setOnClickListener(new ChannelItemClickListener(this, channel));

        // The badge appears only for kind 2048. It is keyed by kind_id, falling back to id, and is
        // hidden at 0. A count of 100 or more shows as "99+", e.g. 150 gives "99+" and 7 gives
        // "7".
        if (KindUtil.kindOf(channel.getK_status().intValue()) == 2048) {
            String channelId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
            int msgHintCnt = PrefsHelper.getInstance().getGroupMsgCnt(channelId);
            holder.hintView.setVisibility(msgHintCnt > 0 ? View.VISIBLE : View.GONE);
            holder.hintView.setText(msgHintCnt >= 100 ? "99+" : String.valueOf(msgHintCnt));
        } else {
            holder.hintView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setListener(OfficialChannelAdapter.OnChannelActionListener onChannelActionListener) {
        this.listener = onChannelActionListener;
    }

    public interface OnChannelActionListener {
        void onChannelAction(Channel channel);
    }

    class ViewHolder {
        ShapeImageView icon;
        TextView nameView;
        TextView infoView;
        TextView concernView;
        TextView hintView;
    }
}
