/*
 * Binds channel search results into list rows, loading each channel's image through Glide and
 * highlighting the search keyword in the title. Rows read the channels list and context held by
 * the parent adapter. setKeyword must run before the list redraws for the highlight to match the
 * current search, and tapping a row opens its channel through SearchClickListener.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.adapter.ChannelAdapter3;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class ChannelSearchAdapter extends ChannelAdapter3 {

    private String keyword = "";

    public ChannelSearchAdapter(Context context) {
        super(context);
    }

    /**
     * A null keyword is ignored, so the field keeps its last value and StringUtils.highlight never
     * receives null.
     */
    public void setKeyword(String keyword) {
        if (keyword != null) {
            this.keyword = keyword;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_featured_channel_item_copy_to_kinds_search, parent, false);
            viewHolder = new SearchViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.channel_head_view);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.channel_name);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.channel_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        Channel channel = channels.get(position);
        // An empty id or the id "0" means there is no image, so such rows show the bundled channel
        // logo instead of loading a URL.
        if (!TextUtils.isEmpty(channel.getImg_id()) && !channel.getImg_id().equals("0")) {
            String imgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, channel.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
            Glide.with(context).load(imgUrl).into(viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }

        // The highlighted title is an HTML string, hence Html.fromHtml; prefixing "" turns a null
        // title into the text null instead of throwing.
        String channelName = StringUtils.highlight("" + channel.getTitle(), keyword);
        viewHolder.nameView.setText(Html.fromHtml(channelName));
        viewHolder.descView.setText("" + channel.getDesc());

        // A fresh listener is attached on every bind, so a recycled row opens the channel it now
        // shows rather than the one it showed before.
        convertView.setOnClickListener(new SearchClickListener(this, channel));
        return convertView;
    }

    protected class SearchViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descView;
    }
}
