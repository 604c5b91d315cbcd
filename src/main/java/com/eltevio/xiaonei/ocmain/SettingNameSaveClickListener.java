/*
 * Save button handler for the name screen: a name that is empty after trimming is rejected with a
 * toast, so submit runs only when at least one character remains after trimming.
 */
package com.eltevio.xiaonei.ocmain;

import android.text.TextUtils;
import android.view.View;

class SettingNameSaveClickListener implements View.OnClickListener {
    final SettingNameActivity activity;

    SettingNameSaveClickListener(SettingNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            activity.showToast("名称不能为空");
        } else {
            activity.submit();
        }
    }
}
