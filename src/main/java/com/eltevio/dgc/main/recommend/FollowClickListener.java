/*
 * Forwards a tap on a follow control to RecommendVideoView.followUser for the post's uid.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class FollowClickListener implements View.OnClickListener {
    final RecommendVideoView adapter;
    final PostsSimpleInfo info;

    FollowClickListener(RecommendVideoView adapter, PostsSimpleInfo info) {

        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Only attach this to a TextView, because the clicked view is cast to one.
        adapter.followUser(info.getUid(), (TextView) v,info);
    }
}
