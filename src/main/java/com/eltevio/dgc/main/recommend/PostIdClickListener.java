/*
 * Opens the FAQ detail of the clicked post by passing its qa_id, captured when the listener was
 * created, to the owning adapter's openFaqDetail.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class PostIdClickListener implements View.OnClickListener {
    final RecommendFaqAdapter host;
    final PostsSimpleInfo info;

    PostIdClickListener(RecommendFaqAdapter host, PostsSimpleInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        host.openFaqDetail(info.qa_id);
    }
}
