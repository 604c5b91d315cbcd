/*
 * Click handler that opens a list item's post by passing its post id to the binder's openPost, the
 * same call the cover listener makes.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.list;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class PostClickListener implements View.OnClickListener{
    final PostsSimpleViewBinder binder;
    final PostsSimpleInfo info;

    PostClickListener(PostsSimpleViewBinder binder, PostsSimpleInfo data){
        this.binder = binder;
        this.info = data;
    }

    @Override
    public void onClick(View v) {
        binder.openPost(this.info.getPost_id());
    }
}
