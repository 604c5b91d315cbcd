package com.eltevio.dgc.activity.wallet;

import java.util.TimerTask;

/**
 * 支付成功页停留后自动跳转：关闭成功页，回到发起支付的页面（话题、余额、会员、订单...）
 */
class ChannelStepListener extends TimerTask {

    private final NewPaySuccessActivity activity;

    ChannelStepListener(NewPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's thread, so finish is posted to the UI thread.
        activity.runOnUiThread(activity::finish);
    }
}
