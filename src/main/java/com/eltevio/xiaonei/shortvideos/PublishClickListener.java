/*
 * Gates the publish button. A null or empty stored user name shows the register prompt; otherwise
 * the activity asks the server whether posting is allowed.
 */
package com.eltevio.xiaonei.shortvideos;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

class PublishClickListener implements View.OnClickListener {
    final ShortVideosActivity activity;

    PublishClickListener(ShortVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            activity.showRegisterDialog();
        } else {
            activity.checkPublish();
        }
    }
}
