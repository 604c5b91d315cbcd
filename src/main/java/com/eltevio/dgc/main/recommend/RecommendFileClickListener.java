/*
 * Handles a tap on a file recommendation row by recording a statistics event and then opening the
 * post.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.StatisticsHelper;

class RecommendFileClickListener implements View.OnClickListener {
    final RecommendFileView adapter;
    final Context context;
    final PostsSimpleInfo info;

    RecommendFileClickListener(RecommendFileView adapter, Context context, PostsSimpleInfo info) {

        this.adapter = adapter;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The event is logged with the application context, while the post opens from the row's
        // own context.
        StatisticsHelper.onEvent(context.getApplicationContext(), "RECOMMEND_POSTS");
        PostNavigator.openPost(context, info.getUrl(), info.getPost_id());
    }
}
