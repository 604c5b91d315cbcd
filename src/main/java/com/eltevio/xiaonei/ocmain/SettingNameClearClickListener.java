/*
 * Clear button for the name setting screen: it empties the name field by setting its text to an
 * empty string.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class SettingNameClearClickListener implements View.OnClickListener {

    final SettingNameActivity activity;

    SettingNameClearClickListener(SettingNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
    }
}
