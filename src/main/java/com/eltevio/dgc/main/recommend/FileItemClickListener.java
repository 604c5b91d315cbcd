/*
 * Opens a recommended file post when its card is tapped. It first records a RECOMMEND_POSTS
 * statistics event against the application context, then navigates to the post using its URL and
 * post id.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.StatisticsHelper;

class FileItemClickListener implements View.OnClickListener {
        final FileRecommendItem owner;
        final Context context;
        final PostsSimpleInfo info;

    FileItemClickListener(FileRecommendItem owner, Context context, PostsSimpleInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.onEvent(context.getApplicationContext(),
            "RECOMMEND_POSTS");
        PostNavigator.openPost(context, info.getUrl(), info.getPost_id());
    }
}
