/*
 * Handles a click on a recommended post: records the RECOMMEND_POSTS statistics event, then opens
 * the post from its url and id through PostNavigator.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.StatisticsHelper;

final class RecommendUrlClickListener implements View.OnClickListener {
    private final RecommendPhotoView photoView;
    private final Context context;
    private final PostsSimpleInfo info;

    RecommendUrlClickListener(RecommendPhotoView photoView, Context context, PostsSimpleInfo info) {
        this.photoView = photoView;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.onEvent(context.getApplicationContext(), "RECOMMEND_POSTS");
        // The url and post_id are read at click time from the info supplied at construction.
        PostNavigator.openPost(context, info.getUrl(), info.getPost_id());
    }
}
