/*
 * Makes the phone change control inert: every click only shows a toast saying the phone number
 * cannot be changed for now.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class PhoneModifyDisabledClickListener implements View.OnClickListener {

    final ModifierPhoneActivity activity;

    PhoneModifyDisabledClickListener(final ModifierPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showToast("暂时不能更换手机号码！");
    }
}
