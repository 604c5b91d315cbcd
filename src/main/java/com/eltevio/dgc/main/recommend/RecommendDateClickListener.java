/*
 * Records a statistics event for a tapped recommended date post and then opens that post by its
 * URL and post id.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.StatisticsHelper;

class RecommendDateClickListener implements View.OnClickListener {
    final Context context;
    final PostsSimpleInfo postsSimpleInfo;
    final RecommendDateItem item;

    RecommendDateClickListener(RecommendDateItem dateItem, Context context, PostsSimpleInfo postsSimpleInfo) {
        this.item = dateItem;
        this.context = context;
        this.postsSimpleInfo = postsSimpleInfo;
    }

    @Override
    public void onClick(View v) {
        // The application context is passed to the statistics call, while the activity-level
        // context is kept for opening the post.
        StatisticsHelper.onEvent(this.context.getApplicationContext(), "RECOMMEND_POSTS");
        PostNavigator.openPost(this.context, this.postsSimpleInfo.getUrl(), this.postsSimpleInfo.getPost_id());

    }
}
