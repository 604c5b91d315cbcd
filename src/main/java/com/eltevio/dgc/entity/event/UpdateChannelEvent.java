/*
 * Event object that holds the Channel reference passed in, stored as mChannel without copying.
 */
package com.eltevio.dgc.entity.event;

import com.eltevio.db.bean.Channel;

/**
 * 频道资料修改事件
 */
public class UpdateChannelEvent {

    public Channel mChannel;

    public UpdateChannelEvent(Channel channel) {
        this.mChannel = channel;
    }
}
