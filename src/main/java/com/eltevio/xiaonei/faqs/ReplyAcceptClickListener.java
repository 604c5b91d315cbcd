/*
 * Handles a tap on an answer's accept label. Depending on the question's remaining time, it
 * accepts at once or first asks for confirmation.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;

class ReplyAcceptClickListener implements View.OnClickListener {
    final FAQsReplyAdapter adapter;
    final FAQsReplyInfo info;

    ReplyAcceptClickListener(FAQsReplyAdapter adapter, FAQsReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // When time_left_str is "0" the accept is sent straight away. Otherwise a confirm dialog
        // is shown. Both paths cast the tapped view to TextView.
        if (adapter.activity.getFaqsInfo().time_left_str.equals("0")) {
            adapter.submitAccept((TextView) view, info);
        } else {
            adapter.showConfirmDialog("你将采纳这个回答，采纳后您和该答主都将获得一个随机大红包哦！", (TextView) view, info);
        }
    }
}
