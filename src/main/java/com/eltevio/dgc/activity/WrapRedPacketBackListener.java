/*
 * Click handler that simply finishes the red packet activity, returning to the previous screen.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 发红包：返回
 */
class WrapRedPacketBackListener implements View.OnClickListener {

    private final WrapRedPacketActivity activity;

    WrapRedPacketBackListener(WrapRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
