/*
 * A click calls SettingJoinFunActivity.submit and does nothing else.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class JoinFunCancelClickListener implements View.OnClickListener {
    final SettingJoinFunActivity activity;

    JoinFunCancelClickListener(SettingJoinFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
