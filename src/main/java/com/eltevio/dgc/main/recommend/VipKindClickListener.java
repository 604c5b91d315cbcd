/*
 * Opens a VIP kind as if it were a channel. On click it copies the kind's status, kind id, image
 * id, description and name into a fresh Channel and passes it to ChannelLauncher.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.VipKindListApi;
import com.eltevio.dgc.main.channel.ChannelLauncher;

class VipKindClickListener implements View.OnClickListener {
        final ChannelRecyclerAdapter owner;
        final VipKindListApi.VipKind kind;

    VipKindClickListener(ChannelRecyclerAdapter owner, VipKindListApi.VipKind kind) {

        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {

        Channel channel = new Channel();
        // k_status must be a decimal integer string; for example, "2048" becomes 2048. Any other
        // text makes parseInt throw NumberFormatException.
        channel.setK_status(Integer.parseInt(kind.k_status));
        channel.setKind_id(kind.kind_id);
        channel.setImg_id(kind.img_id);
        channel.setDesc(kind.desc);
        channel.setTitle(kind.bbs_kind);

        ChannelLauncher.launch(v.getContext(), channel);
    }
}
