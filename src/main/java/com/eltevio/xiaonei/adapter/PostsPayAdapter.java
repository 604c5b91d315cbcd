/*
 * Reuses PostsAdapter2 rows for paid posts. After the parent builds or recycles a row, it hides
 * the time and shows the purchase count when one exists. It also shows a price area whose form
 * depends on the post's k_status.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.text.PostTextUtils;

public class PostsPayAdapter extends PostsAdapter2 {

    public PostsPayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // Relies on the parent having set a ViewHolder as the row's tag.
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.timeView.setVisibility(View.GONE);
        // Made visible again on every call, because a recycled row may still have it hidden by the
        // last branch below.
        holder.channelBuyLayout.setVisibility(View.VISIBLE);
        PostsSimpleInfo simpleInfo = posts.get(position);
        holder.buyLayout.setVisibility(simpleInfo.getPay_num() == null ? View.GONE : View.VISIBLE);
        holder.buyNumView.setText(simpleInfo.getPay_num() + "");
        int status = simpleInfo.getK_status();
        if (status == 0x40) {
            holder.channelBuyImage.setVisibility(View.VISIBLE);
        } else {
            holder.channelBuyImage.setVisibility(View.GONE);
        }
        // 0x40 shows the raw pay value with the image. 0x20 formats the value with
        // PostTextUtils.formatNumber(2, ...) and shows no image. Any other status hides the whole
        // price area.
        if (status == 0x40) {
            holder.channelBuyNumView.setText(simpleInfo.getPay_value() + "");
        } else if (status == 0x20) {
            holder.channelBuyNumView.setText(PostTextUtils.formatNumber(2, simpleInfo.getPay_value(), "") + "");
        } else {
            holder.channelBuyLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
