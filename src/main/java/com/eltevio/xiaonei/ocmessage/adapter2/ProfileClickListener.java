/*
 * Click handler for a recommendation row: it starts PersonalActivity with the recommended user's
 * uid under the "user_id" extra, using the context RecommendItemBinder captured when it last
 * inflated a row.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.personal.PersonalActivity;

class ProfileClickListener implements View.OnClickListener {
    final RecommendItemBinder adapter;
    final PostsSimpleInfo.RecommendEntity entity;

    ProfileClickListener(RecommendItemBinder adapter, PostsSimpleInfo.RecommendEntity entity) {
        this.adapter = adapter;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user_id", entity.getUid());
        intent.setClass(adapter.context, PersonalActivity.class);
        adapter.context.startActivity(intent);
    }

}
