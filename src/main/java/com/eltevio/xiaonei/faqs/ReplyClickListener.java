/*
 * On tap, asks the adapter to follow the FAQ entry's author by uid, passing the holder's concern
 * button and the entry along with it.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;

class ReplyClickListener implements View.OnClickListener {
    final FaqDetailAdapter outer;
    final FAQsInfo info;
    final FaqDetailAdapter.FaqViewHolder holder;
    ReplyClickListener(FaqDetailAdapter outer, FAQsInfo info, FaqDetailAdapter.FaqViewHolder holder) {
        this.outer = outer;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        outer.followUser(info.uid, holder.concernButton, info);
    }
}
