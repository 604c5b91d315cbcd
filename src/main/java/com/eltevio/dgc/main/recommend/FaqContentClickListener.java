/*
 * Tap on the body of a question item opens its detail page through the adapter, keyed by the
 * question id qa_id.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

/**
 * 问答正文：进入问答详情
 */
class FaqContentClickListener implements View.OnClickListener {
    final RecommendFaqAdapter outer;
    final PostsSimpleInfo info;

    FaqContentClickListener(RecommendFaqAdapter outer, PostsSimpleInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        outer.openFaqDetail(info.qa_id);
    }
}
