/*
 * Click handler for a plain recommended post row: it logs a statistics event, then opens the post.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.StatisticsHelper;

final class PlainPostClickListener implements View.OnClickListener {
    private final PlainPostViewFactory factory;
    private final Context context;
    private final PostsSimpleInfo info;

    PlainPostClickListener(PlainPostViewFactory factory, Context context, PostsSimpleInfo info) {
        this.factory = factory;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.onEvent(context.getApplicationContext(), "RECOMMEND_POSTS");
        // The post is opened with both the URL and the post id of the item bound to this row.
        PostNavigator.openPost(context, info.getUrl(), info.getPost_id());
    }
}
