/*
 * Adds no behavior of its own: both constructor arguments go straight to RecommendPostsAdapter.
 */
package com.eltevio.dgc.channel.main;

import android.content.Context;

import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;

/**
 * 频道内的帖子列表：与推荐列表相同，只是不显示帖子所属的频道名（见 PostsCardBinder）
 */
public class ChannelPostsAdapter extends RecommendPostsAdapter {

    public ChannelPostsAdapter(Context context, int layoutStyle) {
        super(context, layoutStyle);
    }
}
