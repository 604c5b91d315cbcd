/*
 * Opens the detail of one FAQ entry when its content view is tapped, by handing that entry's qa_id
 * to the adapter's openDetail.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;

class ContentClickListener implements View.OnClickListener {
    final FaqsInfoAdapter adapter;
    final FAQsInfo info;

    ContentClickListener(FaqsInfoAdapter adapter, FAQsInfo faqsInfo) {
        this.adapter = adapter;
        this.info = faqsInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(info.qa_id);
    }
}
