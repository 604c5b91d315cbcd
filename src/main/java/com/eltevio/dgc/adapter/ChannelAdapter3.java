package com.eltevio.dgc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.mvp.presenter.ChannelPresenter;
import com.eltevio.dgc.mvp.presenter.VisibilityPresenter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.view.flag.PostFlagPresenter;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道适配器
 */
public class ChannelAdapter3 extends BaseAdapter {
    protected List<Channel> channels;
    protected Context context;

    public ChannelAdapter3(Context context) {
        this.context = context;
        channels = new ArrayList<>();
    }

    public void replaceChannels(List<Channel> list) {
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendChannels(List<Channel> list) {
        if (list != null && list.size() > 0) {
            channels.addAll(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_featured_channel_item, parent, false);
            viewHolder = new ChannelViewHolder();
            viewHolder.headView = (ImageView) convertView.findViewById(R.id.channel_head_view);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.channel_name);
            viewHolder.desView = (TextView) convertView.findViewById(R.id.channel_des);
            viewHolder.gzView = (TextView) convertView.findViewById(R.id.gz_text);
            viewHolder.hintView = (TextView) convertView.findViewById(R.id.me_my_wallet_hint_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        final Channel channel = channels.get(position);

        PostFlagPresenter flagPresenter = new PostFlagPresenter(viewHolder.gzView);
        final ChannelPresenter channelPresenter = new ChannelPresenter(context, flagPresenter);
        channelPresenter.bindChannel(channel);

        if (TextUtils.isEmpty(channel.getImg_id()) || channel.getImg_id().equals("0")) {
            viewHolder.headView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        } else {
            String img_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, channel.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance()
                            .getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            Glide.with(context).load(img_url).into(viewHolder.headView);
        }

        viewHolder.nameView.setText("" + channel.getTitle());
        if (channel.getK_vip() == 1) {
            Drawable img = context.getResources().getDrawable(R.drawable.vipt);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            viewHolder.nameView.setCompoundDrawables(null, null, img, null);
        }
        viewHolder.desView.setText("" + channel.getDesc());

        viewHolder.gzView.setOnClickListener(new ChannelClickListener2(ChannelAdapter3.this, channelPresenter, channel));

        String channelId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
        int count = PrefsHelper.getInstance().getGroupMsgCnt(channelId);
        VisibilityPresenter visibilityPresenter = new VisibilityPresenter(viewHolder.hintView);
        visibilityPresenter.showCount(count);

        visibilityPresenter.setVisible(count > 0);
        return convertView;
    }

    protected class ChannelViewHolder {
        ImageView headView;
        TextView nameView, desView, hintView;
        public TextView gzView;
    }
}
