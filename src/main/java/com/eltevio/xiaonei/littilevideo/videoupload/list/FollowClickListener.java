/*
 * Click handler for an item's follow button that passes the item's user id, the holder's follow
 * view and the item data to the binder's followUser.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.list;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class FollowClickListener implements View.OnClickListener{
    final PostsSimpleViewBinder binder;
    final PostsSimpleViewBinder.PostsSimpleViewHolder holder;
    final PostsSimpleInfo info;
    FollowClickListener(PostsSimpleViewBinder binder, PostsSimpleInfo data, PostsSimpleViewBinder.PostsSimpleViewHolder holder){
        this.binder = binder;
        this.info = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder's addConcernView is read when the click happens, not when the listener is
        // built.
        binder.followUser(this.info.getUid(),holder.addConcernView,this.info);
    }
}
