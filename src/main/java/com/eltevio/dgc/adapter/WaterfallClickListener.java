/*
 * Passes the post bound at construction to PostNavigator.openPost, together with the adapter's
 * context, the post's URL and its id, whenever its row is clicked.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;

class WaterfallClickListener implements View.OnClickListener {
    final WaterfallAdapter parent;
    final PostsSimpleInfo post;

    WaterfallClickListener(WaterfallAdapter parent, PostsSimpleInfo post) {
        this.parent = parent;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        PostNavigator.openPost(parent.context, post.getUrl(), post.getPost_id());
    }
}
