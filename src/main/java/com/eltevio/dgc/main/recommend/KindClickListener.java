/*
 * Opens a member-zone channel by copying the VIP kind's fields into a new Channel and handing it
 * to ChannelLauncher.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.VipKindListApi;
import com.eltevio.dgc.main.channel.ChannelLauncher;

/**
 * 会员专区频道列表项：进入频道
 */
class KindClickListener implements View.OnClickListener {
    final AllChannelListAdapter adapter;
    final VipKindListApi.VipKind kind;

    KindClickListener(AllChannelListAdapter adapter, VipKindListApi.VipKind kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Channel channel = new Channel();
        // k_status arrives as text; a non-numeric value makes parseInt throw NumberFormatException
        // and the channel is not opened.
        channel.setK_status(Integer.parseInt(kind.k_status));
        channel.setKind_id(kind.kind_id);
        channel.setImg_id(kind.img_id);
        channel.setDesc(kind.desc);
        // The kind name bbs_kind becomes the channel title.
        channel.setTitle(kind.bbs_kind);
        ChannelLauncher.launch(v.getContext(), channel);
    }
}
