/*
 * Opens the personal page of the user who wrote an answer.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.personal.PersonalActivity;

class ReplyUserClickListener implements View.OnClickListener {
    final FAQsReplyAdapter adapter;
    final FAQsReplyInfo info;

    ReplyUserClickListener(FAQsReplyAdapter adapter, FAQsReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The answer's uid travels under the key "user_id". The tapped view's context starts the
        // activity, so the adapter field is not used here.
        intent.putExtra("user_id", info.uid);
        intent.setClass(view.getContext(), PersonalActivity.class);
        view.getContext().startActivity(intent);
    }
}
