/*
 * Opens PersonalActivity for the author of one FAQ entry when tapped, passing the entry's uid as
 * the user_id extra.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.personal.PersonalActivity;

class PersonalClickListener2 implements View.OnClickListener {
    final FaqsInfoAdapter adapter;
    final FAQsInfo info;

    PersonalClickListener2(FaqsInfoAdapter adapter, FAQsInfo faqsInfo) {
        this.adapter = adapter;
        this.info = faqsInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("user_id", info.uid);
        // The tapped view's context supplies both the target component's package and the
        // startActivity call.
        intent.setClass(view.getContext(), PersonalActivity.class);
        view.getContext().startActivity(intent);
    }
}
