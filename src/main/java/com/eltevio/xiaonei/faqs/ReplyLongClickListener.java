/*
 * Opens the reply's multi-function dialog on long press, with the dialog type chosen from the
 * current user's role.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class ReplyLongClickListener implements View.OnLongClickListener {
    final FAQsReplyAdapter adapter;
    final FAQsReplyInfo info;

    ReplyLongClickListener(FAQsReplyAdapter adapter, FAQsReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean handle = true;
        // A getSPm of -2 or 0 gives type 1. Otherwise the asker gets type 0 and any user other
        // than the replier gets type 2. The replier's own long press returns false, so the event
        // is not consumed.
        if (PrefsHelper.getInstance().getSPm() == -2 || PrefsHelper.getInstance().getSPm() == 0) {
            adapter.showMultiFuncDialog(1, info);
        } else {
            if (PrefsHelper.getInstance().getSUdid().equals(adapter.activity.getFaqsInfo().uid)) {
                adapter.showMultiFuncDialog(0, info);
            } else if (!PrefsHelper.getInstance().getSUdid().equals(info.uid)) {
                adapter.showMultiFuncDialog(2, info);
            } else {
                handle = false;
            }
        }
        return handle;
    }
}
