/*
 * Keeps the channel type checkboxes mutually exclusive by unchecking every other box when one
 * becomes checked.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.widget.CompoundButton;

/**
 * 频道类型（图文/图片/语音）只能选一个：选中一个时取消其它的选中
 */
class StatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    StatusCheckedListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // Each setChecked(false) below may call back here with isChecked false, and this
            // return ends that call at once.
            return;
        }
        for (int i = 0; i < fragment.statusBoxes.length; i++) {
            if (fragment.statusBoxes[i] != buttonView) {
                fragment.statusBoxes[i].setChecked(false);
            }
        }
    }
}
