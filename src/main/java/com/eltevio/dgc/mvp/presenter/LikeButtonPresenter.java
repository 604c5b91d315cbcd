/*
 * Updates the like icon and like count of one hot-posts list item through its view holder.
 */
package com.eltevio.dgc.mvp.presenter;

import com.eltevio.dgc.adapter.HotPostsAdapter;
import com.eltevio.dgc.mvp.view.LikeView;

import selnotia.gamecommunity.R;

/**
 * @描述 热门贴子，点赞按钮显示
 */

public class LikeButtonPresenter implements LikeView {
    private HotPostsAdapter.ViewHolder holder;

    public LikeButtonPresenter(HotPostsAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void setLikeState(boolean liked) {
        if (liked) {
            // The liked state uses the drawable whose name ends with an underscore; the unliked
            // state uses the plain one.
            holder.goodIcon.setBackgroundDrawable(holder.goodIcon.getContext().getResources().getDrawable(R.drawable.social_hot_good_));
        } else {
            holder.goodIcon.setBackgroundDrawable(holder.goodIcon.getContext().getResources().getDrawable(R.drawable.social_hot_good));
        }
    }

    @Override
    public void setLikeCount(String count) {
        // Shows the count exactly as given, without formatting.
        holder.goodText.setText(count);
    }
}
