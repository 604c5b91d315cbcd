/*
 * Gates the ask button on a stored user name: with none it shows the register prompt, otherwise it
 * opens the publish screen for a result under request code 45.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

class AskClickListener implements View.OnClickListener {

    final CommunityFAQsActivity activity;

    AskClickListener(CommunityFAQsActivity communityFAQsActivity) {
        this.activity = communityFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so either counts as not registered.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            this.activity.showRegisterPrompt();
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, PublishFAQsActivity.class), 45);
    }
}
