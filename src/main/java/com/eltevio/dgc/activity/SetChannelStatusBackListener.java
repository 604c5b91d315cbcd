/*
 * Back button of the channel status screen; it only finishes the activity and passes no result
 * back.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 返回: 所选的会员频道状态已由 SetChannelVipEvent 通知, 直接关闭页面
 */
class SetChannelStatusBackListener implements View.OnClickListener {
    final SetChannelStatusActivity activity;

    SetChannelStatusBackListener(SetChannelStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
