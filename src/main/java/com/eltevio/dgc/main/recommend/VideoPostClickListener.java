/*
 * Opens the post detail screen for the tapped short video.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

final class VideoPostClickListener implements View.OnClickListener {
    private final ShortVideoViewFactory factory;
    private final PostsSimpleInfo video;

    VideoPostClickListener(ShortVideoViewFactory factory, PostsSimpleInfo video) {
        this.factory = factory;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        //进入详情页
        Intent intent = new Intent(view.getContext(), LbbsPostViewActivity.class);
        // Only the post id is passed, under the extra key "post_id", and the activity is started
        // from the tapped view's context.
        intent.putExtra("post_id", video.getPost_id());
        view.getContext().startActivity(intent);
    }
}
