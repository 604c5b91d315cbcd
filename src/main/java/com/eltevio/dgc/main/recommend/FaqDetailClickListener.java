/*
 * Click handler for an FAQ item: it hands the qa_id of the post captured at construction to the
 * adapter's openFaqDetail.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class FaqDetailClickListener implements View.OnClickListener {

    final RecommendFaqAdapter outer;
    final PostsSimpleInfo info;

    FaqDetailClickListener(RecommendFaqAdapter recommendFaqAdapter, PostsSimpleInfo info) {
        outer = recommendFaqAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        outer.openFaqDetail(info.qa_id);
    }
}
