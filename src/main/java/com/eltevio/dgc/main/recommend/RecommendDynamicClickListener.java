/*
 * Click handler that opens a recommended dynamic's detail through its adapter.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class RecommendDynamicClickListener implements View.OnClickListener {

    final RecommendDynamicAdapter outer;
    final PostsSimpleInfo info;

    RecommendDynamicClickListener(RecommendDynamicAdapter self, PostsSimpleInfo info) {
        outer = self;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // dynamic_id is stored as a string, so parseInt throws NumberFormatException unless it
        // holds a plain decimal integer.
        outer.openDetail(Integer.parseInt(info.dynamic_id));
    }
}
