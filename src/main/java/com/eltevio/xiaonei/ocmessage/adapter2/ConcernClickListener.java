/*
 * Click handler for a recommendation row's follow button: it passes the row's user id and follow
 * button to RecommendItemBinder.followUser, which shows progress and changes that button's text
 * once the follow succeeds.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class ConcernClickListener implements View.OnClickListener {
    final PostsSimpleInfo.RecommendEntity entity;
    final RecommendItemBinder adapter;
    final RecommendItemBinder.RecommendViewHolder holder;

    ConcernClickListener(RecommendItemBinder adapter, PostsSimpleInfo.RecommendEntity entity, RecommendItemBinder.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        adapter.followUser(entity.getUid(), holder.concernView);
    }


}
