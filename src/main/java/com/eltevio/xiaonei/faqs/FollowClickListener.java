/*
 * Starts a follow request for the author of one FAQ entry when the follow button is tapped,
 * passing the holder's addConcern view so the reply can relabel it.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;

class FollowClickListener implements View.OnClickListener {
    final FaqsInfoAdapter adapter;
    final FAQsInfo info;
    final FaqsInfoAdapter.FaqsViewHolder holder;

    FollowClickListener(FaqsInfoAdapter adapter, FAQsInfo faqsInfo, FaqsInfoAdapter.FaqsViewHolder holder) {
        this.adapter = adapter;
        this.info = faqsInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.followUser(info.uid, holder.addConcern, info);
    }
}
