/*
 * Opens the personal page of the FAQ entry's author when the view is tapped, passing the author's
 * uid as the "user_id" extra.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.personal.PersonalActivity;

class PersonalClickListener implements View.OnClickListener {
    final FaqDetailAdapter outer;
    final FAQsInfo info;
    PersonalClickListener(FaqDetailAdapter outer, FAQsInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent  = new Intent();
        intent.putExtra("user_id", info.uid);
        // The activity is started from the tapped view's own context, so this listener keeps no
        // activity reference.
        intent.setClass(v.getContext(), PersonalActivity.class);
        v.getContext().startActivity(intent);
    }
}
