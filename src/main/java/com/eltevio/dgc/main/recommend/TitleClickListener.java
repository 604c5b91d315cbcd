/*
 * Opens the post behind a title tap through RecommendVideoView.openPost.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class TitleClickListener implements View.OnClickListener {
    final RecommendVideoView adapter;
    final PostsSimpleInfo info;

    TitleClickListener(RecommendVideoView adapter, PostsSimpleInfo info) {

        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The post id string must parse as an int; otherwise parseInt throws
        // NumberFormatException.
        adapter.openPost(Integer.parseInt(info.getPost_id()));
    }
}
