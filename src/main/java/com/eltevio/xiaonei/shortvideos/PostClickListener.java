/*
 * Opens LbbsPostViewActivity for one grid item, passing the item's post id under the "post_id"
 * extra and starting it from the tapped view's context.
 */
package com.eltevio.xiaonei.shortvideos;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

class PostClickListener implements View.OnClickListener {
    final ShortVideosAdapter adapter;
    final PostsSimpleInfo info;

    PostClickListener(ShortVideosAdapter adapter, PostsSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // 跳转至 帖子详情
        Intent intent = new Intent(view.getContext(), LbbsPostViewActivity.class);
        intent.putExtra("post_id", info.getPost_id());
        view.getContext().startActivity(intent);
    }
}
