/*
 * Click handler that opens one list item's post: it keeps the binder and the item's data, and on
 * click passes the item's post id to the binder's openPost.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.list;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class CoverClickListener implements View.OnClickListener{
    final PostsSimpleViewBinder binder;
    final PostsSimpleInfo info;

    CoverClickListener(PostsSimpleViewBinder binder, PostsSimpleInfo info){
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        binder.openPost(info.getPost_id());
    }
}
