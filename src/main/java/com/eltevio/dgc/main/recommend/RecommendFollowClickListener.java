/*
 * Click handler that asks the adapter to follow the author of the captured post, passing along the
 * clicked view and the post.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class RecommendFollowClickListener implements View.OnClickListener {
    final PostsSimpleInfo info;
    final RecommendDynamicAdapter outer;

    RecommendFollowClickListener(RecommendDynamicAdapter recommendDynamicAdapter, PostsSimpleInfo info) {
        this.outer = recommendDynamicAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is cast to TextView, so the cast throws if this listener is attached to
        // any other kind of view.
        outer.followUser(info.getUid(),(TextView)v, info);
    }
}
