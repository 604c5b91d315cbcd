/*
 * Builds the channel-list header by inflating item_create_channel_head into this LinearLayout
 * during construction; ChannelDividerDecoration recognises it by type.
 */
package com.eltevio.dgc.fragment.publicsection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import selnotia.gamecommunity.R;

/**
 * 创建频道列表的头部
 *
 */
public class CreateChannelHeaderView extends LinearLayout {

    public CreateChannelHeaderView(Context context)
    {
        // Delegates with null attributes so both constructors inflate the header.
        this(context, null);
    }

    public CreateChannelHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateHeader();
    }
    private void inflateHeader() {
        // attachToRoot true adds the inflated views directly as children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_create_channel_head, this, true);
    }


}
