/*
 * Rx map step that builds a separate copy of a channel for upload, carrying every field except the
 * two passed as null.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import rx.functions.Func1;

class NativeChannelMapper implements Func1 {
    final PinDaoManager owner;


    NativeChannelMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return toCloudChannel((Channel) o);
    }

    /**
     * 上传到云端的频道: 去掉只在本机有意义的距离和地址
     */
    public Channel toCloudChannel(Channel channel) {
        // A new object is built so the input channel keeps its own values; the argument order must
        // match Channel's constructor exactly.
        Channel cloudChannel = new Channel(channel.getId(), channel.getKind_id(), channel.getKind(), channel.getTitle(),
                channel.getDesc(), channel.getImg_id(), channel.getK_status(), channel.getK_vip(), channel.getUser_num(),
                channel.getPost_num(), channel.getMember_num(), channel.getLast_time(), channel.getLink_url(), null, null,
                channel.getTj_kind(), channel.getIs_stared());
        return cloudChannel;
    }
}
